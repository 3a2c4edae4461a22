/*
 * Decides whether to show a new-customers panel dialog on AgentHistoryTask containers, then shows
 * it. checkCondition skips logged-out users and queries the panel API. It caches the panel in
 * pendingItem only when the call succeeded and the panel lists at least one user. showView reads
 * that cache, so it shows nothing unless an earlier check stored a panel.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.task.ViewTaskCheckResult
import java.io.IOException

object ShareBannerCheckTask: ViewTask() {
    override fun getPriority(): Int {
        return 505
    }

    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        return listOf(AgentHistoryTask::class.java)
    }

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        if (!UserManager.getUserManagerInstance().getCurrentUser().isLoggedIn) {
            return ViewTaskCheckResult.SKIP
        }
        // Only IOException is caught; it yields a null call, which leads to SKIP.
        val apiCall = try {
            HealthApiClient.instance.queryAgentChoosePanel()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        val panelInfo = apiCall?.body()?.result?.panelInfo
        return if (apiCall?.isSuccessful==true && panelInfo != null && !panelInfo.userInfoList.isNullOrEmpty()) {
            pendingItem = panelInfo
            ViewTaskCheckResult.SHOW
        } else ViewTaskCheckResult.SKIP
    }


    override fun showView(
        taskContainer: TaskContainer,
        viewDismissCallback: () -> Unit
    ) {
        // Returns silently when the container has no activity.
        val activity = taskContainer.findActivity()?: return
        val item = pendingItem?: return
        NewCustomersPanelDialogFragment.show(
            activity, item,
            (taskContainer as? AgentHistoryTask)?.type == 2
        )
    }


    private var pendingItem: NewCustomersChoosePanelInfo? = null
}
