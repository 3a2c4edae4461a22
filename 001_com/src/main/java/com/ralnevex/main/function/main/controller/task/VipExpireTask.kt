/*
 * A view task that shows a membership-expiry dialog on MainFragment. checkCondition lets the task
 * run only when there is a title or a content text. showView builds a MessageDialog from that text
 * and opens the url as a web page when OK is tapped. Every dismissal of the dialog is reported
 * through viewDismissCallback.
 */
package com.ralnevex.main.function.main.controller.task

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.customer.TaskContainer
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.main.function.main.fragment.MainFragment

/**
 * Tells the member that the membership runs out (HomePresenter.loadVipInfo); OK opens the renewal
 * page when one is given. Shown only on MainFragment.
 */
class VipExpireTask(private val title: String?, private val content: String?, private val url: String?) : ViewTask() {

    override fun getTargetActivities(): List<Class<out TaskContainer>> = listOf(MainFragment::class.java)

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult =
        (!title.isNullOrEmpty() || !content.isNullOrEmpty()).toCheckResult()

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        // If the container is not a MainFragment, or the fragment has no activity, nothing is
        // shown and viewDismissCallback is never called.
        val fragment = taskContainer as? MainFragment ?: return
        val activity = fragment.activity ?: return
        MessageDialog.Builder(activity)
            .setTitle(title)
            .setMessageText(content)
            .setOkClickListener {
                // When there is no url, OK opens nothing.
                if (!url.isNullOrEmpty()) OperateActivity.startWebPage(activity, url)
            }
            .setDismissListener { viewDismissCallback() }
            .create()
            .show()
    }
}
