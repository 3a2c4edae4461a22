/*
 * Decides once per day whether to show a clue-result card dialog in AIInsuranceActivity, then
 * shows it. checkCondition runs a chain of gates: network available, saved date not equal to
 * today, a successful achievement request, and a first list entry that has a record. It caches
 * that entry in clueResultCard only when it returns SHOW. showView reads that cache, so it relies
 * on an earlier SHOW from checkCondition.
 */
package com.ralnevex.insurance.function.main.tasks

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.insurance.function.makemoney.fragment.ClueResultDialogFragment
import com.ralnevex.insurance.customer.ClueResultEntity as ClueAnalysisEntity
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.GuideHost
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.insurance.customer.ViewTask

class ClueResultCardDialogTask : ViewTask() {
    /**
     * Public, and assigned only on SHOW; no branch resets it, so a later SKIP leaves any earlier
     * card in place.
     */
    var clueResultCard: ClueAnalysisEntity? = null

    override fun getPriority(): Int = 351

    override fun getTargetActivities(): List<Class<out GuideHost>> =
        listOf(AIInsuranceActivity::class.java)

    override suspend fun checkCondition(taskContainer: GuideHost): ViewTaskCheckResult {
        if (!NetworkUtils2.isNetworkAvailable(InsuranceApplication.application)) {
            return ViewTaskCheckResult.SKIP
        }

        // 保存的日期与当天日期相同时跳过
        val key = SpUtils.getDefault().getString("sp_clue_result_card_dialog_date", "")
        // The skip happens only when the stored string matches this formatted string exactly, so
        // both must use the same DateUtils2.date pattern.
        val today = DateUtils2.formatMillis(System.currentTimeMillis(), DateUtils2.date.get())
        if (key == today) {
            return ViewTaskCheckResult.SKIP
        }

        // A null response, HTTP failure, null body, unsuccessful envelope, or null result each
        // ends in SKIP rather than an error result.
        val response = InsuranceApi.getAchievement()
        if (response == null || !response.isSuccessful || response.body() == null) {
            return ViewTaskCheckResult.SKIP
        }

        val baseEntity = response.body()
        if (baseEntity == null || !baseEntity.isSuccess || baseEntity.result == null) {
            return ViewTaskCheckResult.SKIP
        }

        val result = baseEntity.result ?: return ViewTaskCheckResult.SKIP
        val list = result.analysisEntityList ?: return ViewTaskCheckResult.SKIP
        // Only the first entry is inspected. For a list [A without record, B with record], the
        // task still skips, because B is never checked.
        if (list.size > 0 && list.first().haveRecord) {
            clueResultCard = list.first()
            return ViewTaskCheckResult.SHOW
        }

        return ViewTaskCheckResult.SKIP
    }

    override fun showView(
        taskContainer: GuideHost,
        viewDismissCallback: () -> Unit
    ) {
        // showView needs both the activity and the cached card; if either is missing it returns
        // without invoking viewDismissCallback.
        val activity = taskContainer as? AIInsuranceActivity ?: return
        val card = clueResultCard ?: return
        // The fragment's dismissal is forwarded to viewDismissCallback, so the host hears back
        // only when the dialog closes.
        ClueResultDialogFragment.show(activity, card) {
            viewDismissCallback.invoke()
        }
    }
}
