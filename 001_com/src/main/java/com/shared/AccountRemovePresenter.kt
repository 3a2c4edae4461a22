/*
 * Runs the three requests behind account removal and reports each outcome to the LoadingCallback
 * view. requestCode starts the view's countdown once the code is sent. verifyCode calls
 * onRemoveClick once the code is accepted. submit calls onAccountRemoved once the removal
 * succeeds. verifyCode and submit show a progress dialog and close it on every reply. requestCode
 * shows no dialog; on any failure it turns the submit control back on so the user can ask again.
 */
package com.shared

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AuthCodeInfo
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.LoadingCallback
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UserApi

/**
 * Removes the user's account: sends a code to the user's phone, checks it, then submits the
 * removal with the reasons chosen (AccountRemoveSubmitActivity).
 */
class AccountRemovePresenter(baseView: LoadingCallback) : BasePresenter<Any, LoadingCallback>(baseView) {

    fun requestCode() {
        val phone = AccountSession.getCurrentUser().phone
        // A missing phone number also shows the network error toast. In both cases no request is
        // sent, and submit is enabled again at once.
        if (phone.isNullOrEmpty() || !NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showNetworkError()
            view?.setSubmitEnabled(true)
            return
        }
        // Type "1" is the sms code (as the phone binding sends it).
        UserApi.sendCode(phone, "1", object : ApiCallback<ApiResponse<AuthCodeInfo>>() {
            override fun onSuccess(response: ApiResponse<AuthCodeInfo>?) {
                if (response?.isSuccess == true) {
                    view?.startCountDown()
                } else {
                    // A reply that is not a success goes through onError: its message is toasted
                    // and submit is enabled again. A missing code becomes 0.
                    onError(response?.code ?: 0, response?.message)
                }
            }

            override fun onError(code: Int, msg: String?) {
                ToastUtil.showText(msg)
                view?.setSubmitEnabled(true)
            }
        })
    }

    fun verifyCode(code: String) {
        view?.showProgressDialog("")
        FeedbackApi.verifyAccountCancelCode(AccountSession.getCurrentUser().phone, code,
            object : ApiCallback<ApiResponse<Any>>() {
                override fun onSuccess(response: ApiResponse<Any>?) {
                    view?.dismissLoading()
                    // Only a successful check moves on to onRemoveClick. Otherwise the server's
                    // message is shown and the user stays on the code step.
                    if (response?.isSuccess == true) view?.onRemoveClick() else ToastUtil.showText(response?.message)
                }

                override fun onError(code: Int, msg: String?) {
                    view?.dismissLoading()
                    ToastUtil.showText(msg)
                }
            })
    }

    fun submit(code: String, reasonTypeList: List<Int>, extendReason: String?) {
        view?.showProgressDialog("")
        // The code is sent again with the removal. The reasons and the optional extra text are
        // forwarded unchanged.
        FeedbackApi.submitAccountCancel(code, reasonTypeList, extendReason,
            object : ApiCallback<ApiResponse<Any>>() {
                override fun onSuccess(response: ApiResponse<Any>?) {
                    view?.dismissLoading()
                    if (response?.isSuccess == true) view?.onAccountRemoved() else ToastUtil.showText(response?.message)
                }

                override fun onError(code: Int, msg: String?) {
                    view?.dismissLoading()
                    ToastUtil.showText(msg)
                }
            })
    }
}
