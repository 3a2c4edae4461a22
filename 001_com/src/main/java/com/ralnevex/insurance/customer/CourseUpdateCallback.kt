package com.ralnevex.insurance.customer

interface CourseUpdateCallback : LoadingView {
    fun onUpdated(item: PlanStarEntity, courseItem: PlanItem2)
    fun onFailed(clickItem: PlanStarEntity)
}
