/*
 * Declares how a plan card list screen receives cards and hides loading.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.tourcard.entities.PlanCardEntity

interface PlanCardListView : LoadingView {
    fun showPlanCards(planCards: ArrayList<PlanCardEntity>, isRefresh: Boolean)
    override fun hideLoading()
}
