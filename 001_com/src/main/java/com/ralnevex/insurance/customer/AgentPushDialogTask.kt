/*
 * Shows an agent-push customer dialog only when the panel-info request returns a non-empty user
 * list. checkCondition fetches and stores that panel info, and showView builds the dialog from it,
 * so showView shows nothing until a check has passed.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.function.main.fragment.AgentPushCustomerDialogFragment
import java.io.IOException

object AgentPushDialogTask : ViewTask() {

    /**
     * Set only when a check passes. A later failed check does not clear it.
     */
    private var pendingInfo: PanelInfoEntity? = null

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        // An IOException from the request is printed and counts as a failed check, the same as an
        // unsuccessful or empty reply.
        val response = try {
            HealthApiClient.instance.queryPanelInfo()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        if (response != null && response.isSuccessful
            && response.body()?.result != null
            && !response.body()?.result?.panelInfo?.userInfoList.isNullOrEmpty()
        ) {
            pendingInfo = response.body()?.result?.panelInfo
            return true.toCheckResult()
        }
        return false.toCheckResult()
    }

    override fun showView(
        taskContainer: TaskContainer,
        viewDismissCallback: () -> Unit
    ) {
        // A missing fragment manager, transaction or panel info ends the call without showing
        // anything or calling viewDismissCallback.
        val fragmentManager = taskContainer.findFragmentManager() ?: return
        val transaction = fragmentManager.beginTransaction() ?: return

        val info = pendingInfo ?: return
        transaction.add(
            AgentPushCustomerDialogFragment.newInstance(
                info,
                (taskContainer as? AgentHistoryTask)?.mode() == 2
            ).apply { onDismissCallback = viewDismissCallback },
            "tag_apcdf"
        )?.addToBackStack(null)?.commitAllowingStateLoss()
    }

    override fun getTargetActivities(): List<Class<out GuideHost>> {
        return ListUtils3.asList(AgentHistoryTask::class.java)
    }

    override fun getPriority(): Int = 503
}
