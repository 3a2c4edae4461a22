package com.ralnevex.insurance.customer

import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.ralnevex.insurance.v2.function.main.helper.AiInsuranceRotateHelper as AiInsuranceHelper
import com.google.gson.Gson
import com.customer.isNetworkAvailable
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class StarMeetingTipTask : ViewTask() {

    companion object {

        /**
         * Kept in the companion so the click handler holds no reference to the task instance.
         */
        @SensorsDataInstrumented
        fun onPopupClick(
            activity: FragmentActivity,
            popupEntity: StarMeetingTipEntity,
            v: View
        ) {
            // Each branch passes the smart-cast activity type. Any other activity skips the jump,
            // but the click is still tracked below.
            if (activity is AiInsuranceRotateActivity) {
                AiInsuranceHelper.jumpToTool(
                    activity,
                    popupEntity.type,
                    popupEntity.url
                )
            } else if (activity is AIInsuranceActivity) {
                AiInsuranceHelper.jumpToTool(
                    activity,
                    popupEntity.type,
                    popupEntity.url
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    var popupEntity: StarMeetingTipEntity? = null

    /**
     * At 503, this task sorts ahead of tasks that keep the default priority 0.
     */
    override fun getPriority(): Int
        = 503

    /**
     * Returns a new list on every access.
     */
    override fun getTargetActivities(): List<Class<out GuideHost>>
        = listOf(
            AiInsuranceRotateActivity::class.java,
            AIInsuranceActivity::class.java
        )

    override suspend fun checkCondition(container: TaskContainer): ViewTaskCheckResult {
        // When offline, the task skips before any cached JSON is read.
        return if (!InsuranceApplication.application.isNetworkAvailable()) {
            ViewTaskCheckResult.SKIP
        } else {
            val activity = container.findActivity() ?: return ViewTaskCheckResult.SKIP
            // The cache key is 2 for AIInsuranceActivity and 3 for every other host.
            val value = AiInsuranceHelper.getCachedJson(
                if (activity is AIInsuranceActivity) {
                    2
                } else {
                    3
                }
            )
            try {
                if (value != null) {
                    // Stored for showView. Malformed JSON throws, is caught below and gives SKIP.
                    popupEntity = Gson().fromJson(
                        value,
                        object : TypeToken<StarMeetingTipEntity>() {}.type
                    )
                    ViewTaskCheckResult.SHOW
                } else {
                    ViewTaskCheckResult.SKIP
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ViewTaskCheckResult.SKIP
            }
        }
    }

    override fun showView(container: TaskContainer, viewDismissCallback: () -> Unit) {
        val activity = container.findActivity() ?: return viewDismissCallback()
        // Nothing is shown unless checkCondition has already parsed an entity.
        val popupEntity = popupEntity ?: return viewDismissCallback()
        val builder = MessageDialog.MessageDialogBuilder(activity).apply {
            // buttonType 2 picks the cancel layout mode and also makes the dialog non-cancelable
            // below.
            setCancelLayoutMode(
                if (popupEntity.buttonType == 2)
                    MessageDialog.defaultCancelLayoutMode
                else
                    MessageDialog.defaultMessageStyle
            )
            // A null or empty title hides the title view.
            setTitleVisibility(
                if (popupEntity.title?.isEmpty() != false) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            )
            setTitle(popupEntity.title ?: "")
                .setMessageText(popupEntity.content)
                .setMessageGravity(Gravity.CENTER)
                .setOkClickListener {
                    onPopupClick(
                        activity,
                        popupEntity,
                        it
                    )
                }
                .setCancelText(activity.getString(R.string.br_close))
                .setOkText(
                    popupEntity.buttonTitle ?: activity.getString(R.string.br_close)
                )
        }
        val create = builder.create()
        create.setCanceledOnTouchOutside(false)
        create.setOnDismissListener { viewDismissCallback() }
        if (popupEntity.buttonType == 2) {
            create.setCancelable(false)
        }
        // Showing a dialog on a finishing activity is avoided.
        if (!activity.isFinishing) {
            create.show()
        } else {
            viewDismissCallback()
        }
    }
}
