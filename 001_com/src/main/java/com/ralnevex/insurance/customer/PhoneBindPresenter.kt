/*
 * Drives a phone-binding screen by checking a phone number with the server, requesting a
 * verification code, and then submitting the binding together with the code and device details.
 * Each network method first checks connectivity, shows a progress dialog and then calls UserApi.
 * Its callback closes the dialog and updates the view. The code-sending path passes through
 * sendAuthCode and then handleSendCodeResult, which decides whether the view starts a countdown or
 * resets it. Every view call goes through getView()?., so updates are skipped when no view is
 * attached.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import android.widget.EditText
import com.google.gson.JsonElement
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.signin.R
import com.ralnevex.signin.SigninApplication

/**
 * Presenter for phone binding and the verification code flow.
 *
 * Handles:
 * - Phone number validation
 * - Verification code sending
 * - Phone binding API call
 */
class PhoneBindPresenter(baseView: PhoneBindView) :
    BasePresenter<Any, PhoneBindView>(baseView) {

    /**
     * These base-class hooks are empty; results arrive only through the per-request callbacks in
     * the methods below.
     */
    override fun onDestroy() {
    }

    override fun onDataLoaded(data: Any?) {
    }

    override fun onError(errorCode: Int, message: String?) {
    }

    // --- Phone check and auth code flow ----------------------------

    /**
     * Checks the phone number and, if it is accepted, sends a verification code.
     *
     * @param phone Target phone number
     * @param isBinding Binding type flag passed to the check request
     * @param purpose Verification type passed on to [sendAuthCode]
     */
    fun checkPhoneAndSendCode(phone: String, isBinding: Int, purpose: String) {
        // When offline this returns before the progress dialog is shown, so there is no loading
        // state left to clear.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtil.showNetworkError()
            return
        }

        getView()?.showProgressDialog(null, 0, 0, false, true)

        // The callback dismisses the dialog in every branch, on success, on a server error code
        // and on a transport error.
        UserApi.instance.checkPhoneBind(phone, isBinding, object : ApiCallback<ApiResponse<JsonElement>>() {
            override fun onSuccess(response: ApiResponse<JsonElement>?) {
                // On acceptance, sendAuthCode starts with the same phone and purpose before this
                // callback dismisses the loading state and tells the view the phone was checked.
                if (response?.isSuccess == true) {
                    // Phone is accepted, send verification code
                    sendAuthCode(phone, purpose)
                    getView()?.dismissLoading()
                    getView()?.onPhoneChecked()
                } else {
                    val errorCode = response?.code
                    // Code 1014 gets a localized "already bound" message; any other failure shows
                    // the server's own message.
                    if (errorCode == 1014) {
                        // Phone number already bound
                        getView()?.dismissLoading()
                        ToastUtil.showToast(getContext().getString(R.string.br_m_signin_bind_error_phone_num_binded))
                    } else {
                        // Other error
                        getView()?.dismissLoading()
                        ToastUtil.showToast(response?.message)
                    }
                }
            }

            override fun onError(errorCode: Int, message: String?) {
                getView()?.dismissLoading()
                ToastUtil.showMessage(message)
            }
        })
    }

    /**
     * Requests a verification code for the phone number.
     *
     * @param phone Target phone number
     * @param verificationType The verification type string
     */
    fun sendAuthCode(phone: String, verificationType: String) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtil.showNetworkError()
            return
        }

        // This shows its own dialog, separate from the one shown in checkPhoneAndSendCode, which
        // may have called this method.
        getView()?.showProgressDialog(null, 0, 0, false, true)

        // The ?. call skips initialization when no client is set; otherwise the client is
        // initialized with the application before the code is requested.
        SigninApplication.sSigninClient?.init(SigninApplication.application)

        UserApi.instance.sendCode(phone, verificationType, object : ApiCallback<ApiResponse<AuthCodeInfo>>() {
            override fun onSuccess(response: ApiResponse<AuthCodeInfo>?) {
                // On success only type "1" shows a "code sent" toast, and this branch only
                // dismisses loading; the countdown is started only through handleSendCodeResult on
                // the error codes below.
                if (response?.isSuccess == true) {
                    if (verificationType == "1") {
                        ToastUtil.showToast(getContext().getString(R.string.br_m_signin_authcode_sended))
                    }
                    getView()?.dismissLoading()
                } else {
                    val errorCode = response?.code

                    when (errorCode) {
                        10500 -> {
                            if (verificationType == "1") {
                                val authCodeInfo = response?.result
                                // Missing quota fields default to 0. For example, limit 5, used 5,
                                // total 10 and sent 8 gives 10 − 8 = 2 > 0, so the type "1" result
                                // starts the countdown. With used 3 the result is "6" instead. An
                                // absent result gives 0 == 0 but 0 − 0 = 0, so it also yields "6".
                                val dayLimit = authCodeInfo?.limit ?: 0
                                val dayUsed = authCodeInfo?.used ?: 0
                                val total = authCodeInfo?.total ?: 0
                                val sent = authCodeInfo?.sent ?: 0

                                // Otherwise the result is reported as "6"
                                if (dayUsed == dayLimit && total - sent > 0) {
                                    handleSendCodeResult(verificationType, phone)
                                } else {
                                    handleSendCodeResult("6", phone)
                                }
                            } else {
                                // Non-"1" types pass their own type, which handleSendCodeResult
                                // treats as a non-"1" result, so the phone field is locked and the
                                // countdown reset.
                                handleSendCodeResult(verificationType, phone)
                            }
                        }

                        // Code 10503 passes the type through unchanged, like the non-"1" case of
                        // 10500.
                        10503 -> {
                            handleSendCodeResult(verificationType, phone)
                        }

                        // Code 10506 and the fallback branch behave the same: they show the server
                        // message and make the phone field editable again.
                        10506 -> {
                            ToastUtil.showMessage(response?.message)
                            getView()?.dismissLoading()
                            getView()?.setPhoneEditable(true)
                        }

                        // Other send failure
                        else -> {
                            ToastUtil.showMessage(response?.message)
                            getView()?.dismissLoading()
                            getView()?.setPhoneEditable(true)
                        }
                    }
                }
            }

            // A transport failure also unlocks the phone field so the user can correct the number
            // and retry.
            override fun onError(errorCode: Int, message: String?) {
                ToastUtil.showMessage(message);
                getView()?.dismissLoading()
                getView()?.setPhoneEditable(true)
            }
        })
    }

    /**
     * Handles the verification code send result.
     */
    fun handleSendCodeResult(sendResult: String, phone: String) {
        // Both branches dismiss loading. Only "1" starts the countdown for the given phone; any
        // other value locks the phone field and resets the countdown.
        if (TextUtils.equals("1", sendResult)) {
            getView()?.dismissLoading()
            getView()?.startCountdown(phone)
        } else {
            getView()?.dismissLoading()
            getView()?.setPhoneEditable(false)
            getView()?.resetCountdown()
        }
    }

    // --- Phone binding flow ----------------------------------------

    /**
     * Submits the phone binding request with the verification code.
     *
     * Collects device info and sends it along with the binding request.
     *
     * @param phone Phone number
     * @param isBinding Binding type flag
     * @param authCode Verification code entered by user
     */
    fun bindPhone(phone: String, isBinding: Int, authCode: String) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtil.showNetworkError()
            return
        }

        getView()?.showProgressDialog(null, 0, 0, false, true)

        val application = SigninApplication.application
        // This builds a width*height string, for example "1080*2340".
        val screenSize = "${ScreenUtils.getScreenWidth(application)}*${ScreenUtils.getScreenHeight(application)}"

        // The arguments are positional, including the empty string in the seventh place, so their
        // order must match the parameter list of UserApi.bindPhone.
        UserApi.instance.bindPhone(
            isBinding,
            phone,
            authCode,
            DeviceIdHelper.getImei(getContext()),
            DeviceInfo2.getSerialNumber(),
            DeviceInfo2.getMacAddress(getContext()),
            "",
            DeviceInfo2.getModel(),
            BrAppInitHelper.getVersionName(),
            screenSize,
            DeviceInfo2.getOsRelease(),
            object : ApiCallback<ApiResponse<JsonElement>>() {
                override fun onSuccess(response: ApiResponse<JsonElement>?) {
                    try {
                        if (response?.isSuccess == true) {
                            // The result JSON is applied to the account through updateUserFromJson
                            // with mode 4, and VIP services are loaded with the view. This branch
                            // does not itself dismiss loading or re-enable binding.
                            val userManager = AccountSession.userManagerInstance
                            val userProfile = userManager.updateUserFromJson(
                                response.result.toString(),
                                4
                            )
                            LoginManager.loadVipServices(userProfile, getView(), "0")
                        } else {
                            val errorCode = response?.code;
                            // Both failure branches dismiss loading and re-enable the bind action
                            // so the user can retry; only the toast text differs.
                            if (errorCode == 1014) {
                                getView()?.dismissLoading()
                                getView()?.setBindEnabled(true)
                                ToastUtil.showToast(
                                    getContext().resources.getString(R.string.br_m_signin_bind_error_phone_num_binded)
                                )
                            } else {
                                getView()?.dismissLoading()
                                getView()?.setBindEnabled(true)
                                ToastUtil.showToast(response?.message);
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while updating the account is routed to onError with a
                        // null message, so no toast appears but the dialog closes and binding is
                        // re-enabled.
                        onError(200, null)
                    }
                }

                // The message is shown only if it is non-empty, while loading is always cleared
                // and the bind action re-enabled.
                override fun onError(errorCode: Int, message: String?) {
                    // Show message if available
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showMessage(message)
                    }
                    getView()?.dismissLoading()
                    getView()?.setBindEnabled(true)
                }
            }
        )
    }

    // --- Validation helpers ----------------------------------------

    /**
     * Validates the phone input field.
     *
     * Checks:
     * - Not empty
     * - Is a valid phone number
     */
    fun isPhoneInputValid(phoneEditText: EditText?): Boolean {
        // A null field fails quietly with no toast.
        if (phoneEditText == null) return false

        // This removes every space, so "138 0013 8000" becomes "13800138000" before validation.
        val phone = phoneEditText.text.toString().replace(" ".toRegex(), "")
        // Validity is computed first, but the empty check below runs before it, so empty input
        // shows the "enter phone" message rather than "enter a correct phone".
        val isValid = PhoneFormatter.isPhone(phone)

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(
                SigninApplication.application.getString(R.string.br_m_signin_input_phone)
            )
            return false
        }

        if (!isValid) {
            ToastUtil.showMessage(
                SigninApplication.application.getString(R.string.br_m_signin_input_correct_phone)
            )
            return false
        }

        return true
    }
}
