/*
 * Shows a holiday panel dialog in AIInsuranceActivity when the holiday panel endpoint returns
 * usable data. checkCondition requires network, a non-null successful HTTP response with a body,
 * and a successful envelope with a non-null result. It then caches that result in holidayInfo
 * before returning SHOW. showView reads the cache, so it needs a prior SHOW. No date gate exists
 * here, so every check that passes leads to SHOW.
 */
package com.ralnevex.insurance.function.main.tasks

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.insurance.function.main.fragment.HolidayDialogFragment
import com.ralnevex.insurance.customer.GuideHost
import com.ralnevex.insurance.customer.HolidayPanelEntity
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.ViewTask

/**
 * 节假日弹窗任务。
 * 接口返回成功数据时显示节假日弹窗。
 */
class HolidayPanelDialogTask : ViewTask() {

    /**
     * Cached by checkCondition on SHOW and read by showView; stays null after any SKIP.
     */
    private var holidayInfo: HolidayPanelEntity? = null

    /**
     * 返回任务优先级。
     */
    override fun getPriority(): Int {
        return 351
    }

    /**
     * 返回该任务注册绑定的界面列表。
     * 仅在 AIInsuranceActivity 中执行。
     */
    override fun getTargetActivities(): List<Class<out GuideHost>> {
        return listOf(AIInsuranceActivity::class.java)
    }

    /**
     * 检查是否满足显示节假日弹窗的条件。
     * 条件：NetworkUtils2 检查通过且接口返回成功数据，缓存返回数据。
     */
    override suspend fun checkCondition(taskContainer: GuideHost): ViewTaskCheckResult {
        if (!NetworkUtils2.isNetworkAvailable(InsuranceApplication.application)) {
            return ViewTaskCheckResult.SKIP
        }

        // A null response is rejected separately from an HTTP failure; both end in SKIP.
        val response = InsuranceApi.getHolidayPanel()
        if (response == null) {
            return ViewTaskCheckResult.SKIP
        }

        if (!response.isSuccessful || response.body() == null) {
            return ViewTaskCheckResult.SKIP
        }

        // body() is read again into a local, and the null check below lets baseResult be used as
        // non-null.
        val baseResult = response.body()
        if (baseResult == null || !baseResult.isSuccess || baseResult.result == null) {
            return ViewTaskCheckResult.SKIP
        }

        holidayInfo = baseResult.result
        return ViewTaskCheckResult.SHOW
    }

    /**
     * 显示节假日弹窗。
     * 通过 HolidayDialogFragment 展示。
     */
    override fun showView(
        taskContainer: GuideHost,
        viewDismissCallback: () -> Unit
    ) {
        // The cache is checked before the host cast. If either is missing, the method returns
        // without calling viewDismissCallback.
        val info = holidayInfo ?: return
        val activity = taskContainer as? AIInsuranceActivity ?: return
        HolidayDialogFragment.show(activity, info) {
            viewDismissCallback.invoke()
        }
    }
}
