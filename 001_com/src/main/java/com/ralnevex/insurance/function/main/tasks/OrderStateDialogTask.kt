/*
 * Shows an order-state result dialog in AIInsuranceActivity when the touch query returns touch
 * data. checkCondition gates on isAppActive, a successful HTTP response and a successful body. It
 * then wraps the single touchData item in a one-element list cached in touchResults. showView
 * passes that list to TouchResultDialogFragment.showOrderResults and returns when the cache is
 * null, so it depends on an earlier SHOW.
 */
package com.ralnevex.insurance.function.main.tasks

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.insurance.function.touch.fragment.TouchResultDialogFragment
import com.ralnevex.insurance.customer.GuideHost
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.TouchOrderStateEntity
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.insurance.customer.isAppActive

/**
 * 订单状态弹窗任务。
 * 接口返回订单状态数据时，通过 TouchResultDialogFragment 显示。
 */
class OrderStateDialogTask : ViewTask() {

    /**
     * As filled here, it holds exactly one entry. It is assigned only on SHOW and never cleared.
     */
    private var touchResults: ArrayList<TouchOrderStateEntity>? = null

    /**
     * 返回任务优先级。
     */
    override fun getPriority(): Int {
        return 348
    }

    /**
     * 返回该任务注册绑定的界面列表。
     * 仅在 AIInsuranceActivity 中执行。
     */
    override fun getTargetActivities(): List<Class<out GuideHost>> {
        return listOf(AIInsuranceActivity::class.java)
    }

    /**
     * 检查是否满足显示订单状态弹窗的条件。
     */
    override suspend fun checkCondition(taskContainer: GuideHost): ViewTaskCheckResult {
        if (!isAppActive(InsuranceApplication.application)) {
            return ViewTaskCheckResult.SKIP
        }
        val response = InsuranceApi.getTouchQuery()
        if (response == null
            || !response.isSuccessful
        ) {
            return ViewTaskCheckResult.SKIP
        }
        val baseEntity = response.body()
        if (baseEntity == null || !baseEntity.isSuccess) {
            return ViewTaskCheckResult.SKIP
        }
        // body() is fetched again through safe calls, so a null result or touchData gives SKIP.
        val touchOrder = response.body()?.result?.touchData ?: return ViewTaskCheckResult.SKIP
        touchResults = arrayListOf(touchOrder)
        return ViewTaskCheckResult.SHOW
    }

    /**
     * 通过订单状态弹窗显示结果。
     */
    override fun showView(
        taskContainer: GuideHost,
        viewDismissCallback: () -> Unit
    ) {
        // If the host is not AIInsuranceActivity or no results are cached, the method returns
        // without invoking viewDismissCallback.
        val activity = taskContainer as? AIInsuranceActivity
        if (activity == null) {
            return
        }
        val results = touchResults
        if (results == null) {
            return
        }
        // When the dialog is dismissed, that dismissal is forwarded to viewDismissCallback.
        TouchResultDialogFragment.showOrderResults(activity, 2, results) {
            viewDismissCallback.invoke()
        }
    }
}
