/*
 * Adds retry and per-item action callbacks, with an optional phone, to LoadingView.
 */
package com.ralnevex.insurance.customer

interface TodayTaskListener:LoadingView {
    fun onRetry()
    fun onItemAction(entity: CustomerListResultEntity?, action:String, phone:String?)
}
