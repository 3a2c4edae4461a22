/*
 * Loads one page of collected info entries and drives the view's loading, error and list states.
 * loadPage stores the page and size, shows loading and queries FeedbackApi. A successful response
 * with entries dismisses the network error and shows them, and an empty list shows the error
 * state. A failed response goes through onError, which toasts the message and hides loading. When
 * offline, only hideLoading is called and no request is made.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class GsAskPresenter2(view: IncreaseListView) : BasePresenter<Any, IncreaseListView>(view) {

    private var pageNum: Int = 0
    /**
     * The default of 7 is used only if onRetry runs before any loadPage call.
     */
    private var pageSize: Int = 7

    override fun onRetry() {
        loadPage(pageNum, pageSize)
    }

    /**
     * Keeps page and size so a later onRetry repeats the last requested page, not page 0.
     */
    fun loadPage(page: Int, size: Int) {
        pageNum = page
        pageSize = size
        if (NetworkUtils2.isConnected(getContext())) {
            view?.showLoading()
            FeedbackApi.queryCollectInfoList(page, size, object :
                ApiCallback<ApiResponse<CollectResponseResultEntity>>() {
                override fun onSuccess(data: ApiResponse<CollectResponseResultEntity>?) {
                    if (data?.isSuccess() == true) {
                        view?.hideLoading()
                        if (data.result?.infoList.isNullOrEmpty()) {
                            view?.showError()
                        } else {
                            view?.dismissNetError()
                            data.result?.infoList?.let { view?.showIncreaseList(it) }
                        }
                    } else {
                        // A missing code is passed as 0, so this path and a transport error reach
                        // the same toast-and-hide handling.
                        onError(data?.code ?: 0, data?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    ToastUtils.showText(message)
                    view?.hideLoading()
                }

            })
        } else
            view?.hideLoading()
    }

    override fun onDataLoaded(data: Any?) {

    }

    override fun onLoadFailed(code: Int, message: String?) {
    }
}
