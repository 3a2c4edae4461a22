/*
 * Decides whether to prompt the current user about visit records still waiting for upload, and
 * shows that prompt as a dialog. checkCondition counts the user's records in AnswerDatabase and
 * keeps the count, newest id and today's date in object fields. showView reads those fields, so it
 * relies on checkCondition having run first. After showing the dialog, it saves the id and date to
 * shared preferences. Later checks compare against them, so the prompt repeats on the same day
 * only when newer records exist.
 */
package com.ralnevex.insurance.customer

import android.view.View
import com.ralnevex.common.R
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.MainApplication

object UnuploadedVisitRecordTask : ViewTask() {
    /**
     * These values live on a singleton object, so they carry state from checkCondition into
     * showView.
     */
    private var lastId = -1L
    private var unuploadedCount = 0
    private var lastDate = ""

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        var result = ViewTaskCheckResult.SKIP
        val db = AnswerDatabase.getInstance()

        unuploadedCount = db.countData(UserManager.get().getCurrentUser().userId)
        if (unuploadedCount > 0) {
            lastId = AnswerDatabase.getInstance().getLastId(UserManager.get().getCurrentUser().userId)
            lastDate =
                    DateFormatUtils.formatNow(DateFormatUtils.date.get())
            // Show once per day, or again when new records were added since the last prompt
            result =
                    if (SpUtils.getDefault().getString("sp_phone_visit_record_un_upload_date", "") == lastDate) {
                        // For example, a saved id of 10 and a newest id of 12 gives SHOW, while a
                        // saved 12 and a newest 12 gives SKIP.
                        val lid = SpUtils.getDefault().getLong("sp_phone_visit_record_un_upload_last_id", -1)
                        if (lid < lastId) {
                            ViewTaskCheckResult.SHOW
                        } else {
                            ViewTaskCheckResult.SKIP
                        }
                    } else {
                        ViewTaskCheckResult.SHOW
                    }
        } else {
            result = ViewTaskCheckResult.SKIP
        }

        return result
    }

    override fun showView(
            taskContainer: TaskContainer,
            viewDismissCallback: () -> Unit
    ) {
        // Without an activity it returns before the dismiss listener is set, so
        // viewDismissCallback is not called.
        val activity = taskContainer.findActivity() ?: return
        val dialog = MessageDialog.Builder(activity).setCancelLayoutMode(AppDialog.DEFAULT_MESSAGE_STYLE)
                .setTitleVisibility(View.GONE)
                .setMessageText(activity.getString(R.string.br_customer_visit_un_upload_records_dialog_msg, unuploadedCount))
                .setTipText(activity.getString(R.string.br_customer_visit_un_upload_records_dialog_tip))
                .setCancelText(activity.getString(R.string.br_cancel))
                .setOkText(activity.getString(R.string.br_customer_visit_un_upload_records_dialog_ok))
                .setOkClickListener {
                    MainApplication.getMainClient().openAiInsuranceAct(activity, "AI_visit_record_untreated")
                }
                .create()
        dialog?.window?.setWindowAnimations(R.style.br_bounce_dialog_style)
        dialog.setDismissListener {
            viewDismissCallback()
        }
        dialog.show()
        // The markers are saved only after show(). A run that returns early leaves the old
        // markers, so a later check can prompt again.
        SpUtils.getDefault().putLong("sp_phone_visit_record_un_upload_last_id", lastId)
        SpUtils.getDefault().putString("sp_phone_visit_record_un_upload_date", lastDate)

    }

    /**
     * This prompt targets only DependencyTask containers.
     */
    override fun getTargetActivities(): List<Class<out TaskContainer>> =
            listOf(
                    DependencyTask::class.java
            )

    override fun getPriority(): Int {
        return 402
    }
}
