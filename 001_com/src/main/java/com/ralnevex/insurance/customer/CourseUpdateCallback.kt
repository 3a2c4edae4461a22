package com.ralnevex.insurance.customer

interface CourseUpdateCallback : LoadingView {
    fun onUpdated(item: PlanStarEntity, courseItem: PlanItem2)
    fun onFailed(clickItem: PlanStarEntity)

    /** Shows the loading state while the list loads or a plan item is switched. */
    fun show(isSwitch: Boolean)

    /** Ends that loading state after a failed request. */
    fun hide(isSwitch: Boolean)
}
