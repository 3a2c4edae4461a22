/*
 * Loads the account's assets for the account-removal page. loadAccountInfo checks the network,
 * shows loading and sends FeedbackApi.queryAccountAssets with this presenter as the callback.
 * onSuccess shows the result, or sends a failed or empty reply to onError, which shows the
 * net-error view with the server's message.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

/** Loads the account's coins, money and rights that the account-removal page lists before removal. */
class AccountRemoveInstructionPresenter(baseView: StarMeetingView) :
    BasePresenter<ApiResponse<AccountInfoEntity>, StarMeetingView>(baseView) {

    fun loadAccountInfo() {
        // With no network, the error is shown and neither the loading view nor the request is
        // started.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view?.showNetError()
            return
        }
        view?.showLoading()
        FeedbackApi.queryAccountAssets(this)
    }

    override fun onSuccess(response: ApiResponse<AccountInfoEntity>?) {
        val result = response?.result
        if (response != null && response.isSuccess && result != null) {
            view?.dismissLoading()
            view?.showTip(result)
        } else {
            // onError ignores the code, so the 200 here has no effect; only the message reaches
            // showNetError.
            onError(200, response?.message)
        }
    }

    override fun onError(code: Int, msg: String?) {
        view?.showNetError(message = msg)
    }
}
