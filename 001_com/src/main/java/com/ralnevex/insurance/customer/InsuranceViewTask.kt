/*
 * A view task bound to the two listed insurance activity classes. Its condition check calls launch
 * on the insurance client with the application and always returns SKIP.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity

class InsuranceViewTask : ViewTask() {
    /**
     * Each evaluation of the condition repeats the launch call before answering SKIP.
     */
    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        val skip = ViewTaskCheckResult.SKIP
        InsuranceApplication.insuranceClient.launch(InsuranceApplication.application)

        return skip
    }

    override fun getPriority(): Int
        = -1073741824
    override fun getTargetActivities(): List<Class<out TaskContainer>>
        = listOf(
            AiInsuranceRotateActivity::class.java,
            AIInsuranceActivity::class.java
        )

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {

    }
}
