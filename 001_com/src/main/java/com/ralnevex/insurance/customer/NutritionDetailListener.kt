package com.ralnevex.insurance.customer

import com.ralnevex.main.function.health.huofar.entity.NutritionDetailEntity

interface NutritionDetailListener : ProgressView {
    /**
     * entity may be null; implementations must handle a missing detail.
     */
    fun showNutritionDetail(entity: NutritionDetailEntity?)
}
