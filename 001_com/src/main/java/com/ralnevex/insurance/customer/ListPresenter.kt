/*
 * Loads pages of withdraw records and passes the result to the bound KnowledgeCardView. onRefresh
 * sets the loading flag, shows a loading indicator and asks for page 0 with "DOWN". The loading
 * flag separates a refresh from a later page load. During a refresh, failures show the empty or
 * network-error state. Outside a refresh, errors only show a toast.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class ListPresenter(baseView: KnowledgeCardView) : BasePresenter<Void, KnowledgeCardView>(baseView) {

    /**
     * Set by onRefresh and cleared by whichever callback handles that refresh's response.
     */
    private var loading = false

    fun loadPage(page: Int, operate: String) {
        if (NetworkUtils.isNetworkConnected(context)) {
            FeedbackApi.instance.queryWithdrawRecords(page, operate, object : ApiCallback<ApiResponse<List<WeChatMoneyHistory>>>() {
                override fun onSuccess(apiResponse: ApiResponse<List<WeChatMoneyHistory>>?) {
                    // A null response during a refresh shows the empty state. Outside a refresh, a
                    // "DOWN" request shows loading and any other operate hides it.
                    if (apiResponse == null) {
                        if (loading) {
                            loading = false
                            view?.let {
                                it.showEmpty()
                            }
                        } else {
                            if (operate == "DOWN") {
                                view?.showLoading()
                            } else {
                                view?.hideLoading()
                            }
                        }
                        return
                    }
                    if (apiResponse.isSuccess) {
                        val result = apiResponse.result
                        if (loading) {
                            loading = false
                            // During a refresh, a null or empty result shows the empty view and
                            // any other result clears the network error. showData still runs for
                            // every non-null result, even an empty one.
                            if (result == null || result.isEmpty()) {
                                view?.let {
                                    it.showEmpty()
                                }
                            } else {
                                view?.dismissNetError()
                            }
                        }
                        if (result != null) {
                            view?.showData(result)
                        }
                    } else {
                        // A failed response goes to onError, with a missing code passed as 0.
                        onError(apiResponse.code ?: 0, apiResponse.message)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    if (loading) {
                        loading = false
                        view?.let {
                            it.showNetError()
                        }
                    } else {
                        ToastUtil.showToast(msg)
                    }
                }
            })
        } else {
            // With no network the request is never sent, and the network error state is shown.
            view?.let {
                it.showNetError()
            }
        }
    }

    override fun onError(code: Int, msg: String?) {}

    override fun onData(data: Void?) {}

    override fun onRefresh() {
        loading = true
        view?.let {
            // The cast selects LoadingView's showLoading with its default arguments
            (it as LoadingView).showLoading()
        }
        loadPage(0, "DOWN")
    }
}
