/*
 * Loads the list of WeChat withdrawals not yet withdrawn into a ProductListView. start sets the
 * loading flag, shows the content and calls loadData. loadData checks the network, then shows the
 * list, an empty list with the loading state, or the network error. The loading flag makes only
 * the first result after start dismiss the network error view.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class QuestionPresenter(baseView: ProductListView) :
    BasePresenter<Void, ProductListView>(baseView) {

    /**
     * 是否正在加载
     */
    private var loading = false

    override fun loadData() {
        if (NetworkUtils2.isNetworkAvailable(context)) {
            HealthApiClient.queryNotWithdrawList2(object :
                ApiCallback<ApiResponse<WeChatWithdrawInfoList>>() {

                override fun onSuccess(result: ApiResponse<WeChatWithdrawInfoList>?) {
                    // A null result is ignored, leaving the view as it was.
                    result ?: return
                    if (loading) {
                        loading = false
                        view?.dismissNetError()
                    }

                    if (result.isSuccess && result.result != null) {

                        val weChatWithdrawInfoList = result.result?.withdrawInfos
                        if (weChatWithdrawInfoList?.isNotEmpty() == true) {
                            view?.showList(weChatWithdrawInfoList)
                        } else {
                            // A success with an empty or missing list is shown like a failed
                            // response: an empty list and the loading state.
                            view?.apply {
                                showList(emptyList<WeChatWithdrawInfo>())
                                showLoading()
                            }
                        }

                    } else {
                        ToastUtils.show(result.message)
                        view?.apply {
                            showList(emptyList<WeChatWithdrawInfo>())
                            showLoading()
                        }
                    }
                }

                // On a request failure the message is toasted, the list is cleared and the network
                // error view is shown.
                override fun onError(code: Int, message: String?) {
                    ToastUtils.show(message)

                    view?.apply {
                        showList(emptyList<WeChatWithdrawInfo>())
                        showNetError()
                    }
                }
            })
        } else {
            // Without a network no request is made, and the list is left untouched.
            view?.let {
                it.showNetError()
            }
        }
    }

    override fun onSuccess(result: Void?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun start() {
        loading = true
        view?.let {
            it.showContent()
        }

        loadData()
    }
}
