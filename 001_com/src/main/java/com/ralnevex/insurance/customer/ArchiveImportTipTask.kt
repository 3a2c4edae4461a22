/*
 * Shows a once-a-day dialog on the main fragment that prompts a user who is not yet activated to
 * complete their profile, using a tip text from config. checkCondition loads the config, the
 * stored show count and today's date into the object's fields, and showView then reads those same
 * fields. As a result, showView depends on checkCondition having run first. Showing the dialog
 * saves the date, increments the count, plays an audio asset and logs an event. Any dismissal
 * calls the task's callback and stops the audio.
 */
package com.ralnevex.insurance.customer

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.helper.MPlayerHelper
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.healthdata.helper.UserInfoProgressHelper
import com.ralnevex.main.function.main.fragment.MainFragment

object ArchiveImportTipTask : ViewTask() {

    /**
     * Set only in checkCondition, so if showView runs before it, reading this lateinit field
     * throws.
     */
    private lateinit var dateStr: String
    /**
     * Cached by checkCondition, and showView reuses it for the dialog text instead of reading the
     * config again.
     */
    private var tipInfo: ArchiveImpTipEntity? = null
    /**
     * The stored count as it was at check time; showView saves this value plus one.
     */
    private var tipShowCount = 0

    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        return CollectionUtils.singletonList(MainFragment::class.java)
    }

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        tipInfo = ConfigHelper.archiveImpTip
        tipShowCount = SpUtils.getDefault().getInt(SP_ARCHIVE_TIP_COUNT, 0)
        dateStr = DateFormatUtils.formatMillis(System.currentTimeMillis(), DateFormatUtils.date.get())
        // The tip is shown at most once a day and only while the user is not activated
        return toCheckResult(
            tipInfo?.let {
                // With MAX_COUNT at 3, stored counts 0 through 2 pass, so the tip can appear on up
                // to three different days.
                it.show && !it.tip.isNullOrEmpty() && !ActivationChecker.isActivated() && tipShowCount < MAX_COUNT &&
                    dateStr != SpUtils.getDefault().getString(SP_ARCHIVE_TIP_SHOW_DATE, "")
            } == true
        )
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {

        (taskContainer as? MainFragment)?.activity?.let { activity ->
            SpUtils.getDefault().putString(SP_ARCHIVE_TIP_SHOW_DATE, dateStr)
            // The date and count are saved as soon as the activity is found, before the dialog is
            // built. A second check on the same day then fails the date comparison.
            SpUtils.getDefault().putInt(SP_ARCHIVE_TIP_COUNT, tipShowCount + 1)

            val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_complete_information_remind, null)
            val appDialog = AppDialog.Builder(activity)
                .setCustomView(view)
                .create()
            // Taps outside the dialog do not close it, so the sure and close views are its visible
            // ways out.
            appDialog.setCanceledOnTouchOutside(false)
            appDialog.setDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialogInterface: DialogInterface?) {
                    // This listener runs on every dismissal, whichever view closed the dialog. The
                    // task callback and the audio stop therefore happen once per dismissal.
                    viewDismissCallback.invoke()
                    MPlayerHelper.instance.stop()
                }
            })
            view.findViewById<TextView>(R.id.tv_tip).text = tipInfo?.tip
            view.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
                // The dialog is dismissed before the ClickGuard check, so a throttled tap still
                // closes it. Only the navigation and the event are skipped.
                appDialog.dismiss()
                if (ClickGuard.allowClick()) {
                    UserInfoProgressHelper.openUserInfoActivity(activity)
                    EventTracker.trackEventMap(
                        100266,
                        JsonUtil.toMap("userID" to AccountSession.getCurrentUser().userId)
                    )
                }
            }
            view.findViewById<RelativeLayout>(R.id.rl_close).setOnClickListener {
                appDialog.dismiss()
            }
            appDialog.window?.setWindowAnimations(CommonR.style.br_bounce_dialog_style)
            appDialog.show()
            // Playback starts after the dialog is shown and is stopped by the dismiss listener
            // above.
            MPlayerHelper.instance.playAssets(activity, "file_filling.mp3")
            EventTracker.trackEventMap(
                100265,
                JsonUtil.toMap("userID" to AccountSession.getCurrentUser().userId)
            )
        }
    }

    /**
     * These preference keys hold the per-day show date and the running show count.
     */
    private const val SP_ARCHIVE_TIP_COUNT = "sp_archiveimp_tip_count"
    private const val SP_ARCHIVE_TIP_SHOW_DATE = "sp_archiveimp_tip_show_date"
    private const val MAX_COUNT = 3
}
