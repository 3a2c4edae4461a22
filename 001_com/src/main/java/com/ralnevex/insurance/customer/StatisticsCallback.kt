/*
 * Callback contract that extends LoadingView, reporting a record update and an action's outcome.
 */
package com.ralnevex.insurance.customer

interface StatisticsCallback : LoadingView {
    fun onRecordUpdated(increaseDetailResponse: IncreaseDetailResponse, updated: Boolean)
    fun onActionResult(response: MyAgentInfoResponseEntity?,message:String,result:Boolean)
}
