package com.shared

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.customer.TaskContainer
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity

/*
 * Two entries of the AI insurance page's dialog queue: the last task of the opening queue and the
 * task queued again on every resume. Nothing in the tree says what either of them shows, so they
 * only take their place in the queue (the final one behind every other task) and are skipped.
 */

class AiInsuranceFinalTask : ViewTask() {
    // One below InsuranceViewTask's -1073741824, the lowest in the queue; priorities are
    // compared by subtraction, so Int.MIN_VALUE would overflow.
    override fun getPriority(): Int = -1073741825

    override fun getTargetActivities(): List<Class<out TaskContainer>> = listOf(AIInsuranceActivity::class.java)

    override suspend fun checkCondition(container: TaskContainer): ViewTaskCheckResult = ViewTaskCheckResult.SKIP

    override fun showView(container: TaskContainer, viewDismissCallback: () -> Unit) {
        viewDismissCallback()
    }
}

object ResumeDialogTask : ViewTask() {
    override fun getTargetActivities(): List<Class<out TaskContainer>> = listOf(AIInsuranceActivity::class.java)

    override suspend fun checkCondition(container: TaskContainer): ViewTaskCheckResult = ViewTaskCheckResult.SKIP

    override fun showView(container: TaskContainer, viewDismissCallback: () -> Unit) {
        viewDismissCallback()
    }
}
