/*
 * Loading view that receives loaded foods and a selected recommendation, both nullable.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.health.huofar.entity.HabitusFoodsEntity

interface FoodListener: LoadingView {
    fun onFoodsLoaded(foodEntity: HabitusFoodsEntity?)
    fun onFoodSelected(recommendEntity: HealthRecommendEntity?)
}
