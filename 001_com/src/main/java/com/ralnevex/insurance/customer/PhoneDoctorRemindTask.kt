/*
 * A ViewTask that shows a phone doctor activation dialog on MainFragment when the service is not
 * active and no reminder has been shown on the current formatted date. checkCondition stores VIP
 * service 2 in mVipService and compares today's date with the saved last-reminder time. showView
 * builds the dialog from that service's tip and saves the current time. Because showView reads
 * mVipService, checkCondition must have set it first.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.R
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.function.main.fragment.MainFragment
import com.ralnevex.main.function.main.widget.PhoneDoctorActivateView

object PhoneDoctorRemindTask : ViewTask() {
    lateinit var mVipService: VipService
    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        mVipService = VipServiceCache.instance.getVipServiceById(2) ?: return ViewTaskCheckResult.SKIP

        // A status above 0 skips the task, as does a missing service on the previous line.
        if (mVipService!!.status > 0) {
            return ViewTaskCheckResult.SKIP
        }
        // Skip if the reminder was already shown today
        val today = DateFormatUtils.formatMillis(System.currentTimeMillis(), DateFormatUtils.date.get())
        // A stored 0 formats to the epoch date, so on a first run the task normally shows the
        // dialog.
        val remindTime = SpUtils.getDefault()
                .getLong("sp_phonedoctor_activate_remind_time", 0L)
        val formatRemindTime = DateFormatUtils.formatMillis(remindTime, DateFormatUtils.date.get())
        if (today == formatRemindTime) {
            return ViewTaskCheckResult.SKIP
        }
        return ViewTaskCheckResult.SHOW
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        // If the container is not a MainFragment or has no context, the method returns without
        // showing the dialog, saving the time or calling viewDismissCallback.
        val fragment = taskContainer as? MainFragment ?: return
        val context = fragment.context ?: return
        val contentView = PhoneDoctorActivateView(context)
        val dialog = MessageDialog.Builder(context)
                .setCustomView(contentView)
                .create()

        contentView.setContent(mVipService.data.tip)
        contentView.setButtonClickListener(object : PhoneDoctorActivateView.OnButtonClickListener {
            override fun onButtonClick(viewId: Int) {
                when (viewId) {
                    //暂不开通
                    101 -> dialog.dismiss()
                    //立即开启
                    102 -> {
                        fragment.activatePhoneDoctor()
                        dialog.dismiss()
                    }
                }
            }
        })
        dialog.window?.setWindowAnimations(R.style.br_bounce_dialog_style)
        // viewDismissCallback runs on every dismissal, whichever button closed the dialog.
        dialog.setDismissListener { viewDismissCallback() }
        dialog.show()
        val currentTime = System.currentTimeMillis()
        // The time is saved as soon as the dialog is shown, whatever button is pressed later, so
        // the next checkCondition on the same date skips.
        SpUtils.getDefault().putLong("sp_phonedoctor_activate_remind_time", currentTime)
    }

    override fun getTargetActivities(): MutableList<Class<out TaskContainer>> {
        return CollectionUtils2.singletonList(MainFragment::class.java)
    }

    override fun getPriority(): Int {
        return 100
    }
}
