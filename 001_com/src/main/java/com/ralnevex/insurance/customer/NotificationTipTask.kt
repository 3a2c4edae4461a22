/*
 * Decides whether to show a dialog that leads the user to the app settings screen, and shows it.
 * checkCondition compares two stored integers, the open count and the count recorded at the last
 * tip, against displayThresholds. showView builds the dialog and stores the current open count as
 * the new recorded value, which stops the same threshold from matching again. The task targets
 * only DependencyTask containers and skips when no activity is found.
 */
package com.ralnevex.insurance.customer

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import com.ralnevex.common.R.style
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.KeyValueStore as SpStore
import com.shared.AppSettingsHelper

object NotificationTipTask : ViewTask() {
    override fun getPriority(): Int
        = 98

    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        return listOf(DependencyTask::class.java)
    }

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        val activity = taskContainer.findActivity()
        return if (activity != null) {
            val counts = SpStore.getDefault().getInt("sp_open_counts", 0)
            val times: Int = SpStore.getDefault().getInt("sp_notification_tip_time", 0)
            // Show the tip once the open count reaches a threshold above the count stored at the last tip
            var match = false
            for (i in displayThresholds) {
                // With 5 stored and an open count of 24, nothing matches; at 25, 6 <= 25 <= 25
                // matches. Once 45 is stored, 46 is above every threshold, so nothing matches
                // again.
                if (times + 1 <= i && i <= counts) {
                    match = true
                    break
                }
            }
            return toCheckResult(match && !activity.isFinishing)
        } else {
            ViewTaskCheckResult.SKIP
        }
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        val activity = taskContainer.findActivity()
        if (activity != null) {
            val contentView: View = LayoutInflater.from(activity).inflate(R.layout.dialog_notification, null)
            val dialog = MessageDialog.Builder(activity).setCustomView(contentView).create()
            contentView.findViewById<View>(R.id.close).setOnClickListener { v ->
                dialog.dismiss()
            }
            contentView.findViewById<View>(R.id.confirm).setOnClickListener { view ->
                AppSettingsHelper.openAppSettings(activity)
                dialog.dismiss()
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.setWindowAnimations(style.br_bounce_dialog_style)
            dialog.setDismissListener(DialogInterface.OnDismissListener { viewDismissCallback() })
            dialog.show()
            // The count is recorded right after show(), not on dismissal, so the tip counts as
            // shown even if it is closed at once.
            val counts: Int = SpStore.getDefault().getInt("sp_open_counts", 0)
            SpStore.getDefault().putInt("sp_notification_tip_time", counts)
        }
    }

    @JvmField
    val displayThresholds: Array<Int> = arrayOf<Int>(5, 25, 45)
}
