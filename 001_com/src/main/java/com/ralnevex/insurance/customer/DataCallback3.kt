/*
 * LoadingView callback that receives a HealthRecommendEntity through onResult.
 */
package com.ralnevex.insurance.customer

interface DataCallback3 : LoadingView {
    fun onResult(entity: HealthRecommendEntity)
}
