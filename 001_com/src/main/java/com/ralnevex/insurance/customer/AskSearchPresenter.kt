/*
 * Loads customer analysis data for a view. loadData checks connectivity and shows loading, then
 * passes this presenter to ApiClient.queryCustomerAnalysis. handleResult forwards a successful
 * result to the view, or routes a failure into onRequestError, which hides loading and shows a
 * toast. The view may be absent at any point, so each view call goes through a safe call.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class AskSearchPresenter : BasePresenter<ApiResponse<CustomerInterestResponse>, AskSearchView> {

    constructor(view: AskSearchView) : super(view) {}

    override fun loadData() {
        // Without a network no request is made and no error is shown; only the loading indicator
        // is hidden.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            val view = view
            view?.let { it.hideLoading() }
            return
        }
        view?.let { it.showLoading() }
        registerBus()
    }

    override fun onRequestError(code: Int, message: String?) {
        view?.let {
            it.hideLoading()
            it.dismissLoading()
        }
        // Only code 200 shows the server's message. Any other code, including the 1 passed from
        // handleResult, shows the generic error.
        if (code == 200) {
            ToastUtil.showMessage(message)
        } else {
            ToastUtil.showError()
        }
    }

    override fun handleResult(response: ApiResponse<CustomerInterestResponse>?) {
        if (response == null || !response.isSuccess) {
            onRequestError(1, response?.message);
            return
        }
        view?.let {
            it.dismissNetError()
            // A successful response whose result is null still clears the network-error state but
            // shows no data.
            response.result?.let { data ->
                it.showData(data)
            }
        }
    }

    fun registerBus() {
        ApiClient.queryCustomerAnalysis(this);
    }
}
