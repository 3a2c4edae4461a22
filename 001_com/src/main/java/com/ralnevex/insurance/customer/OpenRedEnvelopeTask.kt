/*
 * Shows a red-envelope result popup as a view task aimed only at MainFragment. showView builds the
 * envelope view from the win status, title and description and wraps it in a message dialog. It
 * wires the view's close action to dismiss the dialog and the dialog's dismissal to the task
 * callback, then shows it. checkCondition always returns SHOW, so the popup appears whenever the
 * task runs.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.R
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.function.main.fragment.MainFragment
import com.ralnevex.main.function.main.widget.OpenRedEnvelopesView

class OpenRedEnvelopeTask(val winStatus: Int, val winTitle: String?, val winDesc: String?) :
        ViewTask() {


    override fun showView(
        taskContainer: TaskContainer,
        viewDismissCallback: () -> Unit
    ) {
        // If the container is not a MainFragment or has no activity, it returns without showing
        // anything or calling viewDismissCallback.
        val fragment = taskContainer as? MainFragment ?: return
        val activity = fragment.activity ?: return
        val mRedEnvelopesView = OpenRedEnvelopesView(activity, fragment)
        // Null title or description are passed on as empty strings.
        mRedEnvelopesView.showWindow(winStatus, winTitle ?: "", winDesc ?: "")
        val create = MessageDialog.Builder(activity)
                .setCustomView(mRedEnvelopesView)
                .create()
        mRedEnvelopesView.setCallBackListener(object : OpenRedEnvelopesView.OnCloseListener {
            override fun close() {
                create.dismiss()
            }
        })
        create.window?.setWindowAnimations(R.style.br_bounce_dialog_style)
        // Runs on every dismissal, including the one triggered by the view's close listener, and
        // tells the task queue the view is gone.
        create.setDismissListener {
            viewDismissCallback()
        }
        create.show()
    }

    override fun getTargetActivities(): List<Class<out TaskContainer>>? {
        return CollectionUtils2.singletonList<Class<out TaskContainer>>(MainFragment::class.java)
    }

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        return ViewTaskCheckResult.SHOW
    }
}
