/*
 * Runs the phone-number sign-in screen: it checks the typed number, requests an SMS code, and logs
 * in or binds the number with that code. Each network action first checks connectivity and shows a
 * no-network toast if there is none. Otherwise it calls UserApi with an anonymous ApiCallback that
 * updates the shared view. Login and bind send the same device details, including a "width*height"
 * screen string. On success they store the user through AccountSession and pass it, with the view,
 * to LoginManager.loadVipServices. Progress calls go through a safe cast to LoadingView, so a view
 * that is not a LoadingView simply skips them.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import android.widget.EditText
import com.google.gson.JsonElement
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.signin.R
import com.ralnevex.signin.SigninApplication

class LoginPresenter(baseView: LoginView) : BasePresenter<ApiResponse<Any>, LoginView>(baseView) {

    /**
     * Left empty, like onResult and onStart: every request in this class reports through its own
     * ApiCallback instead of these hooks.
     */
    override fun onError(code: Int, error: String) {
    }

    override fun onResult(data: ApiResponse<Any>) {
    }

    override fun onStart() {
    }
    //验证输入手机号的合法性
    fun validatePhone(phoneNumEdit: EditText?): Boolean {
        if (phoneNumEdit == null) {
            return  false
        }
        var phoneNumber = phoneNumEdit.text.toString()
        // All spaces are removed, so a formatted entry such as "138 0000 0000" is checked as one
        // digit run.
        phoneNumber = phoneNumber.replace(" ".toRegex(), "")
        //验证手机号格式
        val flag = PhoneFormatter.isPhone(phoneNumber)
        // Emptiness is tested before the format flag, so blank input gets the "enter a phone"
        // message rather than the "enter a correct phone" one.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(SigninApplication.application.getString(R.string.br_m_signin_input_phone))
            return false
        } else if (!flag) {
            ToastUtil.showToast(SigninApplication.application
                    .getString(R.string.br_m_signin_input_correct_phone))
            return false
        }
        return true
    }
    //登陆
    fun login(phone: String, code: String) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            (view as? LoadingView)?.showProgressDialog(null, 0, 0, false, true)
            // Built as width, then "*", then height; a 1080 by 1920 screen gives "1080*1920".
            val deviceBrand = ScreenUtils.getScreenWidth(SigninApplication.application).toString() + "*" + ScreenUtils.getScreenHeight(SigninApplication.application).toString()

            UserApi.instance.loginByPhone(phone, code, DeviceIdHelper.getImei(context),
                    DeviceInfo2.getSerialNumber(), DeviceInfo2.getMacAddress(context), "",
                    DeviceInfo2.getModel(), BrAppInitHelper.getVersionName(), deviceBrand,
                    DeviceInfo2.getOsRelease(), object : ApiCallback<ApiResponse<JsonElement>>() {
                override fun onSuccess(result: ApiResponse<JsonElement>?) {
                    try {
                        if (result != null && result.isSuccess()) {
                            // The second argument is 2 here and 1 in bindPhone.
                            val user = AccountSession.updateUserFromJson(result.result.toString(), 2)
                            LoginManager.loadVipServices(user, view, "4")
                        } else {
                            // Both branches do the same work: hide the progress dialog, make the
                            // loading state visible again and show the server message.
                            if (result?.code == 10501 || result?.code == 10502) {
                                (view as? LoadingView)?.dismissLoading()
                                view?.setLoadingVisible(true)
                                ToastUtil.showMessage(result.message)
                            } else {
                                (view as? LoadingView)?.dismissLoading()
                                view?.setLoadingVisible(true)
                                ToastUtil.showMessage(result?.message)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while parsing the result is sent to this callback's own
                        // onError. TextUtils.isEmpty treats the null message as empty, so no toast
                        // appears, but the failure is still reported and loading is dismissed.
                        this.onError(200, null)
                    }

                }

                override fun onError(code: Int, msg: String?) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(msg)
                    }
                    // The "4" tag matches the one passed to loadVipServices on success, so both
                    // outcomes of a phone login carry the same tag.
                    LoginManager.reportLoginFailure("4", msg)
                    (view as? LoadingView)?.dismissLoading()
                    view?.setLoadingVisible(true)

                }
            })
        } else {
            ToastUtil.showNoNetwork()
        }
    }


    /**
     * Sends the message as a single "errorMsg" JSON entry with the tracking event.
     */
    fun reportError(msg: String) { //上报错误埋点
        EventTracker.trackEventMap(100263, JsonUtil.toJson("errorMsg" to msg))
    }

    /**
     * Used by sendAuthCode for codes 10500 and 10503. It hides the progress dialog and the empty
     * state, then leaves the screen through onBack.
     */
    fun finishLoading() {
        (view as? LoadingView)?.dismissLoading()
        view?.setEmptyVisible(false)
        view?.onBack()
    }

    /**
     * 绑定手机号
     * @param phoneNumber 手机号码
     * @param authcode 验证码
     */
    fun bindPhone(phoneNumber: String?, authcode: String?) {
        if (NetworkUtils.isNetworkAvailable(context)) {

            val deviceBrand = ScreenUtils.getScreenWidth(SigninApplication.application).toString() + "*" + ScreenUtils.getScreenHeight(SigninApplication.application).toString()
            // The !! operators throw if either argument is null, so callers must pass both values.
            // Unlike login and sendAuthCode, no progress dialog is shown before this request.
            UserApi.instance.bindPhone(1, phoneNumber!!, authcode!!, DeviceIdHelper.getImei(context),
                    DeviceInfo2.getSerialNumber(), DeviceInfo2.getMacAddress(context), "",
                    DeviceInfo2.getModel(), BrAppInitHelper.getVersionName(), deviceBrand, DeviceInfo2.getOsRelease(),
                    object : ApiCallback<ApiResponse<JsonElement>>() {
                        override fun onSuccess(result: ApiResponse<JsonElement>?) {
                            try {
                                if (result != null && result.isSuccess()) {
                                    val user = AccountSession.updateUserFromJson(result.result.toString(), 1)
                                    LoginManager.loadVipServices(user, view, "3")
                                } else {
                                    // Failure text goes both to the view's own toast and to
                                    // ToastUtil.
                                    view?.showToast(result?.message)
                                    ToastUtil.showMessage(result?.message)
                                }

                            } catch (e: Exception) {
                                this.onError(200, null)
                            }

                        }

                        override fun onError(code: Int, msg: String?) {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(msg)
                            }
                            // The view toast is called even when msg is null or empty, unlike the
                            // guarded ToastUtil call above.
                            view?.showToast(msg)
                        }

                    })
        } else {
            ToastUtil.showNoNetwork()
            // Offline, the view also gets the no-network text as a toast.
            view?.showToast(SigninApplication.application.getResources().getString(com.ralnevex.utils.R.string.lib_utils_network_not_available))
        }
    }

    fun sendAuthCode(phone: String) { //获取验证码
        if (NetworkUtils.isNetworkAvailable(context)) {
            (view as? LoadingView)?.showProgressDialog(null, 0, 0, false, true)
            val navigator = SigninApplication.sSigninClient
            // The sign-in client, if present, is initialised with the application before the SMS
            // request is sent.
            navigator?.init(SigninApplication.application)

            UserApi.instance.sendSmsCodeV2(phone, object : ApiCallback<ApiResponse<AuthCodeInfo>>() {
                override fun onSuccess(result: ApiResponse<AuthCodeInfo>?) {
                    if (result != null && result.isSuccess()) {
                        //需要进行图片验证时显示验证码
                        if (result.result?.captchaRequired == true) {
                            // If the server asks for an image captcha, the captcha is shown
                            // instead of the "code sent" toast. Either way, loading is dismissed
                            // and the content is shown afterwards.
                            view?.showCaptcha()
                        } else {
                            ToastUtil.showMessage(context.getString(R.string.br_m_signin_authcode_sended))
                        }
                        (view as? LoadingView)?.dismissLoading()
                        view?.showContent()
                    } else if (result?.code == 10500 || result?.code == 10503) {
                        finishLoading()
                    } else {
                        ToastUtil.showToast(result?.message)
                        (view as? LoadingView)?.dismissLoading()
                        // Any other failure leaves the screen in its empty state, and transport
                        // errors in onError do the same.
                        view?.setEmptyVisible(true)
                    }

                }

                override fun onError(code: Int, msg: String?) {
                    ToastUtil.showToast(msg)
                    (view as? LoadingView)?.dismissLoading()

                    view?.setEmptyVisible(true)

                }
            })
        } else {
            ToastUtil.showNoNetwork()
        }
    }
}
