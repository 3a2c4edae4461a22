/*
 * Decides whether to show the customer summary poster on AiInsuranceRotateActivity, and shows it.
 * checkCondition queries the summary panel and keeps the result in pendingData. showView later
 * hands that data to CustomerTabloidDialogFragment, so checkCondition has to run first.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity

/**
 * 智能投保页面张贴画显示任务
 */
class AiInsuranceRotateTask : ViewTask() {
    @JvmField
    var pendingData: TabloidPanelEntity? = null

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        val response = InsuranceApi.queryCustomerSummaryPanel()
        return if (response?.isSuccessful == true && response.body() != null) {
            val baseEntity = response.body()!!
            // SHOW only when the call succeeded and the result has a non-empty buttonUrl, desc and
            // buttonName; a missing field or a failed response gives SKIP.
            if (baseEntity.result != null && baseEntity.isSuccess && !baseEntity.result?.buttonUrl.isNullOrEmpty() && !baseEntity.result?.desc.isNullOrEmpty() && !baseEntity.result?.buttonName.isNullOrEmpty()) {
                // 存储数据供showView使用
                pendingData = baseEntity.result
                ViewTaskCheckResult.SHOW
            } else {
                ViewTaskCheckResult.SKIP
            }
        } else {
            ViewTaskCheckResult.SKIP
        }
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        val data = pendingData ?: return
        // Returns without showing anything when no data is pending or the container is not an
        // AiInsuranceRotateActivity.
        val activity = taskContainer as? AiInsuranceRotateActivity ?: return
        
        // 显示张贴画
        CustomerTabloidDialogFragment.show(activity, data)
    }

    override fun getTargetActivities(): MutableList<Class<out GuideHost>> {
        return mutableListOf(
            AiInsuranceRotateActivity::class.java
        )
    }

    override fun getPriority(): Int {
        return 506
    }
}
