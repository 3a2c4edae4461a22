/*
 * Validates feedback text, collects device identifiers and posts them through FeedbackApi, passing
 * this presenter as the callback. submitFeedback runs length and network checks first, then shows
 * a progress dialog and calls uploadSuggestion. Later, onSuccess or onError dismisses the loading
 * and reports the outcome to the view.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.R

class FeedbackPresenter(baseView: FeedbackView) : BasePresenter<ApiResponse<Any?>, FeedbackView>(baseView) {
    fun submitFeedback(content: String) {
        // The checks run in order: empty, under 10 characters, then over 128. For example, a
        // 9-character text shows the minimum tip and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(context.getString(R.string.feedback_word_empty_tip))
            return
        } else if (content.length < 10) {
            ToastUtil.show(context.getString(R.string.feedback_word_limit_min_tip))
            return
        } else if (content.length > 128) {
            ToastUtil.show(context.getString(R.string.feedback_word_limit_max_tip))
            return
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showError()
            return
        }
        // The dialog appears only after every check passes, so no early return leaves a loading
        // dialog to dismiss.
        view?.showProgressDialog(
                context.getString(R.string.submission), 0, 0, true, true)
        val imei: String = DeviceIdHelper.getImei(context)
        val serial: String = DeviceInfo2.getSerialNumber()
        val mac: String = DeviceInfo2.getMacAddress(context)
        val productId: String = DeviceInfo2.getProduct()
        val phone: String = DeviceInfo2.getBrand() + " " + DeviceInfo2.getModel()
        val version: String? = BrAppInitHelper.getVersionName()
        val osName = "Android" + DeviceInfo2.getOsRelease()
        FeedbackApi.uploadSuggestion(content, imei, serial, mac, productId, phone, version, osName, this)
    }

    override fun onDestroy() {}
    public override fun onError(code: Int, msg: String?) {
        if (view != null) {
            view?.dismissLoading()
            // A code of 200 shows the server's message instead of the generic error toast.
            if (code == 200) {
                ToastUtil.show(msg)
            } else {
                ToastUtil.showError()
            }
        }
    }

    override fun onSuccess(response: ApiResponse<Any?>?) {
        view?.dismissLoading()
        // A null or unsuccessful response only dismisses the loading, with no toast.
        if (null != response && response.isSuccess) {
            view?.onExchangeSuccess()
        }
    }
}
