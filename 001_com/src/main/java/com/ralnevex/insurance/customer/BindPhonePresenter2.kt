/*
 * Drives a two-step phone change: requestVerifyCode asks the server to send a code for a number,
 * and bindPhone submits the job number, the new number, the old number and that code. Both methods
 * check connectivity first, show a progress dialog, and close it in each ApiCallback branch before
 * reporting the result through view callbacks or toasts. The view is always read through getView()
 * with safe calls, so a null view skips the UI callbacks while the toasts still show. The
 * BasePresenter request hooks at the end are empty because both requests report through their own
 * inline callbacks.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.R

/**
 * 修改手机号码
 */
class BindPhonePresenter2(view: TeamActionListener) :
    BasePresenter<Any?, TeamActionListener?>(view) {

    /**
     * 获取验证码
     *
     * @param phone
     */
    fun requestVerifyCode(phone: String) {
        // Without a connection no request is sent and no dialog opens; only the no-network toast
        // below is shown.
        if (NetworkUtils.isConnected(getContext())) {
            getView()?.showProgressDialog(null, 0, 0, false, true)
            ApiClient.sendBindCode(phone, object : ApiCallback<ApiResponse<AuthCodeInfo>>() {
                override fun onSuccess(result: ApiResponse<AuthCodeInfo>?) {
                    getView()?.dismissLoading()
                    // A null result, or one not flagged successful, falls through to the switch on
                    // its code.
                    if (result != null && result.isSuccess()) {
                        val authCodeInfo = result.result
                        // If the returned info reports isBound, the view gets onCreateTeam;
                        // otherwise a string-resource toast is shown.
                        if (authCodeInfo != null && authCodeInfo.isBound) {
                            getView()?.onCreateTeam()
                        } else {
                            ToastUtil.show(getContext().getString(R.string.br_m_insurance_bind_phone_code_fasong))
                        }
                        // This runs after either branch above, so every successful response
                        // reaches onDisbandTeam.
                        getView()?.onDisbandTeam()
                    } else {
                        // Codes 10500 and 10503 share one view callback; every other code, 10506
                        // included, shows the server message as an error.
                        when (result?.code) {
                            10500 -> getView()?.onJoinTeam()
                            10503 -> getView()?.onJoinTeam()
                            10506 -> ToastUtil.showError(result?.message)
                            else -> ToastUtil.showError(result?.message)
                        }
                    }
                }

                // Transport failures toast the message and also dismiss the dialog, so whichever
                // callback fires, the dialog is closed.
                override fun onError(code: Int, message: String?) {
                    ToastUtil.showError(message)
                    getView()?.dismissLoading()
                }
            })
        } else {
            ToastUtil.showNoNetwork()
        }
    }

    /**
     * @param jobNumber  工号
     * @param toBindPhone   要绑定的手机号
     * @param beforeBindPhone  原绑定的手机号
     * @param verifyCode  验证码
     */
    fun bindPhone(
        jobNumber: String,
        toBindPhone: String,
        beforeBindPhone: String,
        verifyCode: String
    ) {
        if (NetworkUtils.isConnected(getContext())) {
            getView()?.showProgressDialog(null, 0, 0, false, true)
            ApiClient.bindAgentPhone(jobNumber,
                toBindPhone,
                beforeBindPhone,
                verifyCode,
                object : ApiCallback<ApiResponse<JsonElement>>() {
                    override fun onSuccess(result: ApiResponse<JsonElement>?) {
                        getView()?.dismissLoading()
                        if (result != null && result.isSuccess()) {
                            // The view gets back the same job number and both phone numbers that
                            // were sent.
                            getView()?.onInviteMember(jobNumber, toBindPhone, beforeBindPhone)
                        } else {
                            // 10501 and 10502 show one fixed resource message, 130026 and 1301002
                            // both go to onLeaveTeam, and any other code shows the server message,
                            // which is null when result is null.
                            when (result?.code) {
                                10501, 10502 -> ToastUtil.show(getContext().getString(R.string.br_m_insurance_bind_phone_codeerror))
                                130026 -> getView()?.onLeaveTeam()
                                1301002 -> getView()?.onLeaveTeam()
                                else -> ToastUtil.show(result?.message)
                            }

                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        ToastUtil.showError(message)
                        getView()?.dismissLoading()
                    }
                })
        } else {
            ToastUtil.showNoNetwork()
        }
    }

    /**
     * Left empty: both requests handle their results in their own ApiCallback objects.
     */
    override fun onRequestError(code: Int, errorMsg: String?) {}

    override fun onRequestSuccess(result: Any?) {}

    fun onRequestStart() {}
}
