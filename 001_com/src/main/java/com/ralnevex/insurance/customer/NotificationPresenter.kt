/*
 * Loads a config entity once per presenter and passes it to the view. showTip shows progress and
 * calls ApiClient.queryWorthInfo with this presenter as the callback, so the reply lands in
 * onSuccess or onError. Any failure goes through onError, which resets tipShown.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class NotificationPresenter(view: ContactConfigView) :
    BasePresenter<ApiResponse<ItemEntity>, ContactConfigView?>(view) {
    @JvmField
    var tipShown: Boolean = false

    override fun onStart() {
        showTip()
    }

    fun showTip() {
        // The flag is set before the request and cleared only on error, so repeated onStart calls
        // query once per presenter unless the request fails.
        if (tipShown) return
        tipShown = true
        view?.showProgressDialog()
        ApiClient.queryWorthInfo(this)
    }

    override fun onSuccess(result: ApiResponse<ItemEntity>?) {
        val entity = result?.result
        if (result?.isSuccess == true && entity != null) {
            // The entity reaches the view only if at least one of the three counts is non-zero; if
            // all are zero, only the loading state is hidden.
            if (entity.likeReadCount != 0 || entity.likeShareCount != 0 || entity.likeUseCount != 0) {
                view?.onContactConfig(entity)
                view?.dismissNetError()
            } else {
                view?.dismissLoading()
            }
        } else {
            // An unsuccessful result or a null entity is reported as code 200, so its message is
            // toasted and the flag is reset.
            onError(200, result?.message)
        }
    }

    override fun onError(code: Int, message: String?) {
        tipShown = false
        view?.dismissLoading()
        if (code == 200) {
            ToastUtil.show(message)
        } else {
            ToastUtil.cancel()
        }
    }
}
