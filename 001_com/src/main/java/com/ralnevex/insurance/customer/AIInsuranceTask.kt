/*
 * Decides whether AIInsuranceActivity should show a customer summary popup. checkCondition fetches
 * the panel from InsuranceApi and returns SHOW only when the HTTP call and the body both succeed
 * and buttonUrl, desc and buttonName are all non-empty. In that case it stores the result in
 * pendingInfo, which showView later reads.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity

/**
 * 在 AIInsuranceActivity 中，任务信息完整时弹出任务信息弹窗
 */
class AIInsuranceTask: ViewTask() {

    var pendingInfo: TaskInfo? = null

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        // Starts as SKIP, so a null or failed call, an unsuccessful body or incomplete info all
        // leave the popup unshown.
        var checkResult = ViewTaskCheckResult.SKIP
        val apiCall = InsuranceApi.queryCustomerSummaryPanel()
        val baseResponse = if (apiCall?.isSuccessful == true) {
            apiCall.body()
        } else {
            null
        }
        val taskInfo = if (baseResponse?.isSuccess == true) {
            baseResponse.result
        } else {
            null
        }

        if (taskInfo != null
            && !taskInfo.buttonUrl.isNullOrEmpty()
            && !taskInfo.desc.isNullOrEmpty()
            && !taskInfo.buttonName.isNullOrEmpty()) {
            // Kept for showView. This field is not cleared when a later check skips, so an earlier
            // value stays.
            pendingInfo = taskInfo
            checkResult = ViewTaskCheckResult.SHOW
        }

        return checkResult
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        pendingInfo?.let {
            (taskContainer as? AIInsuranceActivity)?.run {
                CustomerTabloidDialogFragment.show(this, it, viewDismissCallback)
                // Returning here leaves the dismiss callback to the dialog. If pendingInfo is null
                // or the container is another type, the callback is invoked directly below.
                return
            }
        }
        viewDismissCallback()
    }

    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        return CollectionUtils2.singletonList(AIInsuranceActivity::class.java)
    }

    override fun getPriority(): Int {
        return 506
    }
}
