/*
 * Decides whether to show the version guide over two target views and shows it through
 * AiInsuranceVersionGuideHelper. It runs only in the two listed activities, at priority 1501.
 */
package com.ralnevex.insurance.customer

import android.view.View
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.insurance.function.main.helper.AiInsuranceVersionGuideHelper
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity

class AiInsuranceGuideTask(private val firstTargetView: View?, private val secondTargetView: View?, private val version: Int) : ViewTask() {

    /**
     * Shows only when three tests pass: a sync is pending, and the guide flag reads false (false
     * when unset). Also, in AiInsuranceRotateActivity, the tools fragment must have been removed.
     * Any other container passes that last test, because the safe cast gives null and null !=
     * false.
     */
    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult =
        if (UserManager.isSyncPending() && !"sp_ai_insurance_version_guide_flag".getBoolean(
                false
            ) && (taskContainer as? AiInsuranceRotateActivity)?.isToolsFragmentRemoved() != false
        ) {
            ViewTaskCheckResult.SHOW
        } else {
            ViewTaskCheckResult.SKIP
        }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        (taskContainer.findActivity() ?: return).let {
            AiInsuranceVersionGuideHelper.showGuid(it, firstTargetView, secondTargetView, version)
        }
    }

    override fun getTargetActivities(): MutableList<Class<out TaskContainer>> =
        mutableListOf(AiInsuranceRotateActivity::class.java, AIInsuranceActivity::class.java)

    override fun getPriority(): Int = 1501
}
