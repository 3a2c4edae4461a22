/*
 * Drives phone binding in two calls: sendVerifyCode asks the server to send a code and reports the
 * bound state and status to the view, then bindPhone checks the entered code. When offline, both
 * skip the request and show a no-network toast. Both ignore a null response and turn failures into
 * toasts, mapping known codes to local strings and showing the server's message otherwise.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.R

/**
 * The presenter's own data type is Void, so its onStart, onSuccess and onError hooks have nothing
 * to do. Results arrive through the API callbacks instead.
 */
class PhoneBindPresenter2(baseView: ExpertRadioView) : BasePresenter<Void, ExpertRadioView>(baseView) {
    /**
     * Last number passed to sendVerifyCode, kept even when the request is skipped or fails.
     */
    @JvmField
    var phone: String? = null

    public override fun onStart() {
    }

    public override fun onSuccess(data: Void?) {
    }

    public override fun onError(code: Int, msg: String?) {
    }

    fun sendVerifyCode(phone: String, allowMaleEmployee: Long?) {
        this.phone = phone
        if (NetworkUtils2.isConnected(context)) {
            InsuranceApi.sendTouchCode((phone), allowMaleEmployee, object : ApiCallback<ApiResponse<AuthCodeInfo>>() {
                override fun onSuccess(apiResponse: ApiResponse<AuthCodeInfo>?) {
                    if (apiResponse == null) return
                    if (apiResponse.isSuccess) {
                        val item = apiResponse.result
                        // A bound result goes to showNoData. Otherwise, including when there is no
                        // result, the code-sent toast shows. Either way showStatus then gets the
                        // status, or 0 when there is no result.
                        if (item != null && item.isBound) {
                            view?.showNoData()
                        } else {
                            ToastUtils2.showToast(context, R.string.br_m_insurance_bind_phone_code_fasong)
                        }
                        view?.showStatus(apiResponse.result?.status ?: 0)
                    } else {
                        when (apiResponse.code) {
                            1014 -> ToastUtils.show(context.getString(R.string.br_m_insurance_bind_error_phone_num_binded))
                            10500 -> ToastUtils.show(context.getString(R.string.br_m_insurance_today_code_use_up))
                            else -> ToastUtils.show(apiResponse.message)
                        }
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    ToastUtils.showError(errorMsg)
                }
            })
        } else {
            ToastUtils.showNoNetwork()
        }
    }

    fun bindPhone(phone: String, verifyCode: String, gender: Int) {
        if (NetworkUtils2.isConnected(context)) {
            InsuranceApi.checkTouchCode(phone, verifyCode, gender, object : ApiCallback<ApiResponse<JsonElement>>() {
                override fun onSuccess(apiResponse: ApiResponse<JsonElement>?) {
                    if (apiResponse == null) return
                    if (apiResponse.isSuccess) {
                        // On success the same phone string is passed to the view's showError.
                        view?.showError(phone)
                    } else {

                        when (apiResponse.code) {
                            10500 -> ToastUtils.show(context.getString(R.string.br_m_insurance_today_code_use_up))
                            10501, 10502
                            -> ToastUtils.show(context.getString(R.string.br_m_insurance_bind_phone_codeerror))
                            // 10506 and any unlisted code both show the server's message.
                            10506 -> ToastUtils.show(apiResponse.message)
                            else -> ToastUtils.show(apiResponse.message)
                        }
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    ToastUtils.showError(errorMsg)
                }
            })
        } else {
            ToastUtils.showNoNetwork()
        }
    }
}
