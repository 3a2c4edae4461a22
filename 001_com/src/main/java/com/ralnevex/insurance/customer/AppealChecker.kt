/*
 * Asks the server for the current user's appeal result, keyed by phone. When a successful response
 * carries a result, it builds a dialog and starts MDialogAct from the activity in the foreground.
 * The private requesting flag lets only one checkAppeal query run at a time: it is set before the
 * request and cleared in both callbacks. fetchAppealResult runs the same query without any dialog
 * and only submits the result's createTime as feedback.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.certification.activity.AppealResultActivity
import com.ralnevex.insurance.function.certification.activity.AuthenticateActivity
import com.ralnevex.widget.dialog.MDialogAct
import com.ralnevex.common.R as CommonR

object AppealChecker {

    /**
     * 申诉检测请求是否进行中
     */
    private var requesting: Boolean = false

    fun checkAppeal(refresh: Boolean) {
        var check = refresh
        // With refresh false the method returns before touching the flag or the network.
        if (!check) {
            //不触发申诉信检测时不做处理
            return
        }
        // A call made while an earlier query is still pending returns here, so repeated triggers
        // do not stack requests or dialogs.
        if (requesting) {
            return
        }

        requesting = true

        val phone = AccountSession.getCurrentUser().phone
        ApiClient.queryAppealResult(phone, object : ApiCallback<ApiResponse<AppealResultEntity>>() {
            override fun onSuccess(response: ApiResponse<AppealResultEntity>?) {
                // Cleared before any early return below, so a failed or empty response still lets
                // the next checkAppeal query run.
                requesting = false

                val result = response?.result
                if (response == null || !response.isSuccess || result == null) {
                    return
                }

                val dialogBuilder = MDialogAct.DialogParams.create()
                    .setType(if (result.isStatusTwo() || BrAppInitHelper.getCurrentActivity() is AuthenticateActivity) {
                            MDialogAct.DialogParams.TYPE_DOUBLE_BUTTON
                        } else {
                            MDialogAct.DialogParams.TYPE_SINGLE_BUTTON
                        })
                    .setGravity(Gravity.START)
                    .setCancelable(true)
                    .setTitle(BrAppInitHelper.getCurrentActivity()
                        ?.getString(R.string.br_m_insurance_appeal_work_num_notify))
                    .setMessage(BrAppInitHelper.getCurrentActivity()?.resources?.getString(
                            R.string.br_m_insurance_appeal_work_num_notify_content,
                            DateFormatUtils.formatMillis(result.getId() ?: System.currentTimeMillis(), DateFormatUtils.dateCnNoPad.get())
                        ))
                    .setTitleColor(ContextCompat.getColor(BrAppInitHelper.getCurrentActivity() ?: return, CommonR.color.br_color_333333))
                    .setMessageColor(ContextCompat.getColor(BrAppInitHelper.getCurrentActivity() ?: return,
                            CommonR.color.br_color_666666))
                    .setCancelTextColor(ContextCompat.getColor(BrAppInitHelper.getCurrentActivity() ?: return,
                            CommonR.color.br_color_666666))
                    .setOkTextColor(ContextCompat.getColor(BrAppInitHelper.getCurrentActivity() ?: return,
                            CommonR.color.br_color_666666))
                    .setOkText(BrAppInitHelper.getCurrentActivity()?.resources?.getString(R.string.br_look))
                    .setCancelText(BrAppInitHelper.getCurrentActivity()?.resources?.getString(CommonR.string.br_close))
                    .setOkListener {
                        // On OK, the createTime feedback is sent when present, then
                        // AppealResultActivity opens from whichever activity is current at click
                        // time; with none, the listener stops after the feedback.
                        result.getCreateTime()?.let { createTime -> ApiClient.submitAppealFeedback(createTime.toLong()) }
                        AppealResultActivity.startActivity(BrAppInitHelper.getCurrentActivity() ?: return@setOkListener)
                    }
                val currentActivity: Activity? = BrAppInitHelper.getCurrentActivity()
                // No dialog when the user is already on AppealResultActivity and the status is
                // two.
                if (currentActivity is AppealResultActivity && result.isStatusTwo()) {
                    return
                }
                // The current activity is read again here rather than reusing currentActivity.
                MDialogAct.start(BrAppInitHelper.getCurrentActivity(),
                    dialogBuilder)
            }

            override fun onError(code: Int, message: String?) {
                requesting = false
            }
        })
    }

    /**
     * 获取申诉结果信息，并提交其 createTime。
     */
    fun fetchAppealResult() {
        val phone = AccountSession.getCurrentUser().phone
        ApiClient.queryAppealResult(phone, object : ApiCallback<ApiResponse<AppealResultEntity>>() {
            override fun onSuccess(response: ApiResponse<AppealResultEntity>?) {
                val result = response?.result
                if (response == null || !response.isSuccess || result == null) {
                    return
                }
                val createTime = result.getCreateTime()
                if (createTime != null) {
                    // Same feedback call as the dialog's OK button, made without asking the user.
                    ApiClient.submitAppealFeedback(createTime.toLong())
                }
            }

            override fun onError(code: Int, message: String?) {
                requesting = false
            }
        })
    }
}
