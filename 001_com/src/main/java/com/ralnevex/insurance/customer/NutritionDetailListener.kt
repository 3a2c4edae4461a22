package com.ralnevex.insurance.customer

import com.ralnevex.main.function.health.huofar.entity.NutritionDetailEntity

interface NutritionDetailListener : ProgressView {
    /**
     * Called only with a loaded detail (NutritionDetailPresenter drops a missing one).
     */
    fun showNutritionDetail(entity: NutritionDetailEntity)
}
