/*
 * Decides whether to prompt the user about untreated phone visits, then shows that prompt as a
 * dialog. checkCondition queries the feedback API and returns SHOW when any record exists, and it
 * remembers the id when exactly one is found. showView builds the dialog. The OK handler uses the
 * stored id to choose between creating a new visit record and editing the existing one.
 */
package com.ralnevex.insurance.customer

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.R
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.MainApplication
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object VisitRecordTask : ViewTask()
{
    /**
     * This is set only after the dialog is displayed and is never cleared, so the prompt appears
     * at most once while this singleton lives.
     */
    private var shown: Boolean = false
    /**
     * This is assigned only when exactly one untreated visit was found, and null selects the
     * create flow in onOkClick.
     */
    private var visitRecordId: Long? = null

    private fun onDismiss(viewDismissCallback: () -> Unit, di: DialogInterface?)
    {
        viewDismissCallback.invoke()
    }

    @SensorsDataInstrumented
    private fun onCancelClick(view: View)
    {
        EventTracker.trackCode(100357)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onOkClick(activity: FragmentActivity, view: View)
    {
        // Without a remembered id, the AI screen opens in create mode. Otherwise it opens in edit
        // mode for that record.
        if (visitRecordId == null)
        {
            MainApplication.getMainClient().openAiInsuranceAct(
                activity,
                "AI_visit_record"
            )
        } else
        {
            MainApplication.getMainClient().openAiInsuranceAct(
                activity,
                "AI_visit_record_edit",
                visitRecordId
            )
        }
        EventTracker.trackCode(100358)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult
    {
        var result = ViewTaskCheckResult.SKIP
        if (shown) return result

        val resp = FeedbackApi.instance.queryUntreatedPhoneVisits(null, 3)?.execute()
        // Any null step in the response chain counts as zero records, so the result stays SKIP.
        val size = resp?.body()?.result?.recordList?.size ?: 0
        if (size > 0)
        {
            result = ViewTaskCheckResult.SHOW
            // A single pending record can be opened directly for editing
            if (size == 1)
            {
                visitRecordId = resp?.body()?.result?.recordList?.get(0)?.id
            }
        }
        return result
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit)
    {
        // With no activity, nothing is shown and shown stays false, so a later check can try
        // again.
        val activity = taskContainer.findActivity() ?: return
        val dialog = MessageDialog.Builder(activity)
            .setCancelLayoutMode(AppDialog.defaultMessageStyle)
            .setTitleVisibility(View.GONE)
            .setMessageText(activity.resources?.getString(R.string.br_customer_visit_records_dialog_msg))
            .setTipText(activity.resources?.getString(R.string.br_customer_visit_records_dialog_tip))
            .setCancelText(activity.resources?.getString(R.string.br_cancel))
            .setOkText(activity.resources?.getString(R.string.br_customer_visit_records_dialog_ok))
            .setCancelClickListener { view -> onCancelClick(view) }
            .setOkClickListener { view -> onOkClick(activity, view) }
            .create()
        dialog?.window?.setWindowAnimations(R.style.br_bounce_dialog_style)
        // Any dismissal of the dialog is reported back through viewDismissCallback.
        dialog.setDismissListener{
            di-> onDismiss(viewDismissCallback, di)
        }
        dialog.show()
        shown = true
        EventTracker.trackCode(100356)
    }

    override fun getTargetActivities(): List<Class<out TaskContainer?>>
    {
        return CollectionUtils2.singletonList(
            DependencyTask::class.java
        )
    }

    /**
     * This is a fixed value, and how it ranks against other tasks is decided by the caller.
     */
    override fun getPriority(): Int
    {
        return 401
    }
}
