/*
 * View contract for weekly steps: a loading toggle plus a total with its per-entry list.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.router.entity.StepCountWeeklyEntity

interface StepCountWeeklyView : ProgressView {

    fun showLoading(loading: Boolean)

    fun showWeeklySteps(weeklySteps: Int, list: List<StepCountWeeklyEntity>)

}
