/*
 * Screen contract for a plan's detail, error, empty and retry states.
 */
package com.ralnevex.insurance.customer

interface PlanView : ProgressView {

    fun showPlanDetail(entity: StarConferenceDataEntity)

    fun showError(planInfo: PlanInfoEntity)

    fun showEmptyState()
    fun showRetry()
}
