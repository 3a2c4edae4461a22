/*
 * Runs the phone-binding flow for a ReplacePhoneActivity view. checkPhoneAvailable asks
 * FeedbackApi to check the number and, on success, chains into sendBindCode, which requests a code
 * through UserApi and calls the view's showProgress. verifyBindCode then submits the phone and
 * code through FeedbackApi.updatePhone and, on success, passes the phone to the view's
 * showMessage. Every method checks connectivity first and shows a no-network toast when offline.
 * Results arrive through inline ApiCallbacks, so the BasePresenter onSuccess, onError and
 * onComplete overrides stay empty, and view calls go through attachedView?, so they are skipped
 * when no view is attached while toasts still appear.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.activity.ReplacePhoneActivity

/**
 * 绑定手机号
 */
class PhoneBindPresenter3(baseView: ReplacePhoneActivity) : BasePresenter<Void, GreetingView>(baseView) {
    /**
     * Both fields are written by checkPhoneAvailable and sendBindCode before any request. They are
     * lateinit, so reading either one before one of those methods runs throws.
     */
    private lateinit var phone: String
    private lateinit var codeType: String

    override fun onSuccess(data: Void?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun onComplete() {
    }


    fun checkPhoneAvailable(phone: String, type: String) {
        this.phone = phone
        codeType = type
        // This non-cancelable dialog is dismissed on each outcome: offline, onSuccess (before the
        // null check) and onError.
        attachedView?.showProgressDialog("", cancelable = false)
        if (NetworkUtils2.isNetworkAvailable(context)) {
            FeedbackApi.checkPhoneUpdate(phone, object : ApiCallback<ApiResponse<JsonElement>>() {
                override fun onSuccess(t: ApiResponse<JsonElement>?) {
                    attachedView?.dismissLoading()
                    // A null response ends silently, with no toast.
                    if (null == t) {
                        return
                    }
                    if (t.isSuccess) {
                        // This passes the codeType field, not the type parameter, so the latest
                        // value set by either public method is used.
                        sendBindCode(phone, codeType)
                    } else {
                        // For example, code 1014 records tracking code 100049 and shows a fixed
                        // string resource, while any other failure shows the server message.
                        if (null != t.code && 1014 == t.code) {
                            EventTracker.trackCode(100049)
                            ToastUtils.show(context.getString(R.string.bind_error_phone_num_binded))
                        } else {
                            ToastUtils.show(t.message)
                        }
                    }
                }

                override fun onError(code: Int, message: String?) {
                    attachedView?.dismissLoading()
                    ToastUtils.showError(message)
                }
            })
        } else {
            attachedView?.dismissLoading()
            ToastUtils.showNoNetwork()
        }
    }


    fun verifyBindCode(phone: String, code: String) {
        if (NetworkUtils2.isNetworkAvailable(context)) {
            FeedbackApi.updatePhone(phone, code, object : ApiCallback<ApiResponse<JsonElement>>() {
                // 绑定手机号
                override fun onSuccess(result: ApiResponse<JsonElement>?) {
                    if (null == result) {
                        return
                    }
                    if (result.isSuccess) {
                        attachedView?.showMessage(phone)
                    } else {
                        // Codes 10501 and 10502 show the same string, and 10506 ends in the same
                        // server-message toast as the else branch.
                        if (null != result.code && 10500 == result.code) {
                            ToastUtils.show(context.getString(R.string.today_code_use_up))
                        } else if (null != result.code && 10501 == result.code) {
                            ToastUtils.show(context.getString(R.string.bind_phone_codeerror))
                        } else if (null != result.code && 10502 == result.code) {
                            ToastUtils.show(context.getString(R.string.bind_phone_codeerror))
                        } else if (null != result.code && 10506 == result.code) {
                            ToastUtils.show(result.message)
                        } else {
                            ToastUtils.show(result.message)
                        }
                    }
                }

                override fun onError(code: Int, message: String?) {
                    ToastUtils.showError(message)
                }
            })
        } else {
            ToastUtils.showNoNetwork()
        }
    }


    /**
     * This can be called directly as well as from checkPhoneAvailable, and it shows no loading
     * dialog of its own.
     */
    fun sendBindCode(phone: String, type: String) {
        this.phone = phone
        codeType = type
        if (NetworkUtils2.isNetworkAvailable(context)) {
            UserApi.sendCode(phone, type, object : ApiCallback<ApiResponse<AuthCodeInfo>>() {
                override fun onSuccess(t: ApiResponse<AuthCodeInfo>?) {
                    if (null == t) {
                        return
                    }
                    if (t.isSuccess) {
                        ToastUtils.show(context.getString(R.string.bind_phone_code_fasong))
                        attachedView?.showProgress()
                    } else {
                        // Code 1014 shows the same string as in checkPhoneAvailable but records no
                        // tracking event here.
                        if (null != t.code && 1014 == t.code) {
                            ToastUtils.show(context.getString(R.string.bind_error_phone_num_binded))
                        } else if (null != t.code && 10500 == t.code) {
                            ToastUtils.show(context.getString(R.string.today_code_use_up))
                        } else {
                            ToastUtils.show(t.message)
                        }
                    }
                }

                override fun onError(code: Int, message: String?) {
                    ToastUtils.showError(message)
                }
            })
        } else {
            ToastUtils.showNoNetwork()
        }
    }
}
