/*
 * Handles QR-code sign-in for a meeting in two network steps. signInWithCode resolves the scanned
 * code to a phone number and name, then submitSignIn posts the sign-in with that number. Every
 * outcome reaches the view through onResult with a success flag and two message strings, except
 * one server code that triggers onRefresh instead. The loading indicator is shown before each
 * request and dismissed in the callbacks by casting the view to ProgressView. The base class
 * callbacks onFailed, onLoaded and onFinished are left empty.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.R
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

class SignInPresenter(baseView: MeetingCallback) : BasePresenter<Any?, MeetingCallback>(baseView) {
    override fun onFailed(status: Int, message: String?) {
    }

    override fun onLoaded(result: Any?) {
    }

    override fun onFinished() {
    }

    /**
     * 扫码签到 1
     *
     * @param meetingId 会议id
     * @param cid    二维码
     * @param customerId	保户id
     */
    fun signInWithCode(meetingId: Long, cid: String, customerId: Long) {
        // The offline check runs before showLoading, so there is no indicator to dismiss. The
        // failure prefix plus the network-unavailable text is passed as both messages.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            val result = context.resources.getString(R.string.br_scan_code_sign_in_failed_prefix) +
                    context.resources.getString(com.ralnevex.utils.R.string.lib_utils_network_not_available)
            view?.onResult(false, result, result)
            return
        }
        view?.showLoading()
        FeedbackApi.queryAppActivate(
            cid, null, null, null, object : ApiCallback<ApiResponse<StoreQrInfo>>() {
                override fun onSuccess(result: ApiResponse<StoreQrInfo>?) {
                    // A null response, a failed status and a missing payload all go to onError.
                    if (result == null || !result.isSuccess() || result.result == null) {
                        onError(if (result == null) 0 else result.code ?: 0, if (result == null) null else result.message)
                        return
                    }
                    val qrInfo = result.result ?: return
                    val mobile = qrInfo.phone
                    // A code that resolves to no phone number is also treated as a failure.
                    if (mobile.isNullOrEmpty()) {
                        onError(0, null)
                        return
                    }
                    // The indicator stays up here; submitSignIn shows it again, and its callbacks
                    // dismiss it.
                    submitSignIn(meetingId, mobile, qrInfo.name, customerId)
                }

                override fun onError(code: Int, message: String?) {
                    // The code and message arguments are ignored. The view always gets the same
                    // code-error text, with the prefix as its second message.
                    val progressView = view as ProgressView?
                    progressView?.dismissLoading()
                    if (view != null) {
                        val errorDesc =
                            context.resources.getString(R.string.br_scan_code_sign_in_failed_code_error)
                        val prefix =
                            context.resources.getString(R.string.br_scan_code_sign_in_failed_prefix)
                        view?.onResult(false, errorDesc, prefix)
                    }
                }
            })
    }

    /// <summary>
    /// 数据扫码签到
    /// </summary>
    /// <param name="meetingId">会议id</param>
    /// <param name="mobile">扫码得到的电话号码,可能是推荐人的电话号码</param>
    /// <param name="customerId">	保户id</param>
    fun submitSignIn(meetingId: Long, mobile: String, name: String?, customerId: Long) {
        // This offline path dismisses loading, because the indicator may already be showing from
        // signInWithCode.
        if (!NetworkUtils2.isNetworkAvailable(InsuranceApplication.application)) {
            (view as ProgressView?)?.dismissLoading()
            val result = context.resources.getString(R.string.br_scan_code_sign_in_failed_prefix) +
                    context.resources.getString(com.ralnevex.utils.R.string.lib_utils_network_not_available)
            view?.onResult(false, result, result)
            return
        }
        view?.showLoading()
        //隐藏手机号中间部分
        var mobileHide = ""
        // Masking example: "13812345678" becomes "138****5678". A number of 4 characters or fewer
        // leaves mobileHide empty.
        if (mobile.length > 4) mobileHide =
            mobile.substring(0, 3) + "****" + mobile.substring(mobile.length - 4)
        //加上姓
        if (!name.isNullOrEmpty()) mobileHide = name.substring(0, 1) + "** " + mobileHide
        val finalMobileHide: String = mobileHide
        InsuranceApi.createScanData(
            meetingId,
            mobile,
            customerId,
            object : ApiCallback<SignListResult?>() {
                override fun onSuccess(result: SignListResult?) {
                    val progressView = view as ProgressView?
                    progressView?.dismissLoading()

                    // A null result is reported as a service failure, with the same text in both
                    // messages.
                    if (result == null) {
                        val txt =
                            context.resources.getString(R.string.br_scan_code_sign_in_failed_service)
                        view?.onResult(false, txt, txt)
                        return
                    }
                    // On success, the masked number is formatted into the first message only. The
                    // second message is the separate tts string.
                    if (result.isSuccess) {
                        view?.onResult(
                            true,
                            String.format(
                                context.resources.getString(R.string.br_scan_code_sign_in_success),
                                finalMobileHide
                            ),
                            context.resources.getString(R.string.br_scan_code_sign_in_success_tts)
                        )
                    } else {
                        // This prefix-plus-server-message text is built for every failure but used
                        // only by the else branch.
                        val error = context.resources.getString(
                            R.string.br_scan_code_sign_in_failed_prefix
                        ) +
                                result.message
                        when (result.code) {
                            // For this code the view is refreshed, and no onResult is sent.
                            1100114 -> {
                                view?.onRefresh()
                            }

                            // Reports the repeat sign-in message with the masked number.
                            1100115 -> {
                                view?.onResult(
                                    false,
                                    String.format(
                                        context.resources.getString(R.string.br_scan_code_sign_in_failed_repeat),
                                        finalMobileHide
                                    ),
                                    context.resources.getString(R.string.br_scan_code_sign_in_failed_repeat_tts)
                                )
                            }

                            // Reports the overdue message and ignores the server's message.
                            1100117 -> {
                                val message =
                                    context.resources.getString(R.string.br_scan_code_sign_in_failed_overdue)
                                view?.onResult(false, message, message)
                            }

                            else -> {
                                view?.onResult(false, error, error)
                            }
                        }
                    }
                }

                // For errors at this level, the message is appended to the prefix, or nothing is
                // appended when it is null. Unlike in onSuccess, loading is dismissed after
                // onResult.
                override fun onError(code: Int, message: String?) {
                    view?.onResult(
                        false,
                        context.resources.getString(
                            R.string.br_scan_code_sign_in_failed_prefix
                        ) + (message ?: ""),
                        context.resources.getString(R.string.br_scan_code_sign_in_failed_prefix) + (message ?: "")
                    )
                    val progressView = view as ProgressView?
                    progressView?.dismissLoading()
                }
            })
    }
}
