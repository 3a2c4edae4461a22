/*
 * Progress view that gets a HealthCoinHistory, possibly null, on update.
 */
package com.ralnevex.insurance.customer

/**
 * 计划更新数据返回监听
 */
interface PlanUpdateListener : ProgressView {
    fun onPlanUpdated(healthCoinHistoryResp: HealthCoinHistory?)
}
