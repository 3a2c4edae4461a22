/*
 * Shows a touch panel authorization prompt for the given entity on the main fragment. There are no
 * preconditions, since checkCondition always answers SHOW.
 */
package com.ralnevex.main.function.main.controller.task

import com.ralnevex.insurance.customer.CsTouchPanelEntity
import com.ralnevex.insurance.customer.GuideHost
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.main.fragment.MainFragment

class TouchPanelDialogTask(val entity: CsTouchPanelEntity) : ViewTask() {

    override suspend fun checkCondition(taskContainer: GuideHost): ViewTaskCheckResult {
        return ViewTaskCheckResult.SHOW
    }

    override fun showView(taskContainer: GuideHost, viewDismissCallback: () -> Unit) {
        val navigator = MainApplication.getMainClient()
        val activity = taskContainer as? MainFragment?
        activity?.activity?.let {
            // The dismiss callback fires only when the client completes. If the fragment has no
            // activity, nothing runs and the callback is never called.
            navigator.requestAuthorization(it, entity) {
                viewDismissCallback()
            }
        }
    }

    override fun getPriority(): Int
        = 99

    override fun getTargetActivities(): List<Class<out GuideHost>>
        = listOf(MainFragment::class.java)
}
