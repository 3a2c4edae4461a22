/*
 * Pages shared records of one type into an ItemListView, 20 per request, driven by load, refresh
 * and loadMore. All three go through loadData, which drops the call while a request is in flight,
 * sends order DOWN for first load and refresh, and sends nextCursor only when loading more. The
 * callback updates the view per mode and tracks whether items are shown, so a failed refresh can
 * keep existing content. The base class onData and onError are empty, so results reach the view
 * only through the ApiClient callback.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

class VoiceCollectPresenter(private val type: Int, itemListView: ItemListView): BasePresenter<ShareRecordResponse, ItemListView>(itemListView) {

    /**
     * Cursor of the last item received. Only LOAD_MORE sends it, so first load and refresh start
     * again from the top.
     */
    private var nextCursor: Long? = null
    /**
     * Set by first load and refresh; decides between a toast and the full net-error view when a
     * later refresh fails.
     */
    private var hasItems = false
    /**
     * Set before each request and cleared in both callbacks; the public entry points return early
     * while it is true.
     */
    private var isLoading = false

    private fun loadData(mode: RequestMode) {
        // When the app is not active, no request is sent; each mode only resets its own indicator
        // and reports the error.
        if (!InsuranceApplication.application.isAppActive()) {
            when (mode) {
                RequestMode.FIRST -> view?.showNetError()
                RequestMode.LOAD_MORE -> {
                    view?.setLoadingMore(false)
                    ToastUtil.showNoNetwork() }
                RequestMode.REFRESH -> {
                    view?.setRefreshing(false)
                    // With items on screen a toast is enough and the list stays visible; an empty
                    // list gets the net-error view.
                    if (hasItems) {
                        ToastUtil.showNoNetwork()
                    } else {
                        view?.showNetError()
                    }
                }
            }
            return
        }

        // FIRST and REFRESH ask in DOWN order with no cursor; LOAD_MORE asks UP from nextCursor.
        val createOrder = when (mode) {
            RequestMode.FIRST, RequestMode.REFRESH -> "DOWN"
            RequestMode.LOAD_MORE -> "UP"
        }

        isLoading = true
        when (mode) {
            RequestMode.FIRST -> view?.showLoading()
            else -> {}
        }
        ApiClient.querySharedItems(
            createOrder,
            if (mode == RequestMode.LOAD_MORE) nextCursor else null, 20, type, object: ApiCallback<ApiResponse<ShareRecordResponse>>() {
                override fun onSuccess(response: ApiResponse<ShareRecordResponse>?) {
                    isLoading = false
                    if (response?.isSuccess == true && response.result != null) {
                        val responseResult = response.result
                        val list = responseResult?.shareRecordList ?: arrayListOf()
                        // Keep the previous cursor when the page brought no items
                        nextCursor = list.lastOrNull()?.cursor ?: nextCursor
                        when (mode) {
                            RequestMode.FIRST -> {
                                view?.setItems(list, true)
                                view?.hideLoading()
                                view?.setCustomerUrl(response.result?.customerUrl)
                                hasItems = list.isNotEmpty()
                                if (list.isEmpty()) {
                                    view?.showEmpty()
                                } else {
                                    view?.dismissNetError()
                                }
                            }
                            RequestMode.LOAD_MORE -> {
                                view?.setItems(list, false)
                                view?.hideLoading()
                            }
                            RequestMode.REFRESH -> {
                                hasItems = list.isNotEmpty()
                                view?.setLoadMoreEnabled(true)
                                view?.setTime(response.result?.time)
                                view?.setItems(list, true)
                                if (hasItems) {
                                    view?.dismissNetError()
                                } else {
                                    view?.showEmpty()
                                }
                                view?.hideRefresh()
                            }
                        }
                        // A page shorter than the requested 20 ends paging: 7 items shows no-more,
                        // while exactly 20 leaves paging open even if nothing follows.
                        if (list.size < 20) {
                            view?.showNoMore()
                        }
                    } else {
                        // A failed or result-less response goes through onError with code 0, so no
                        // toast appears and only the mode's error handling runs.
                        onError(0, response?.message)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    isLoading = false
                    // Only code 200 shows the server message as a toast.
                    if (code == 200) {
                        ToastUtil.showToast(msg)
                    }
                    when (mode) {
                        RequestMode.FIRST -> view?.showNetError()
                        RequestMode.LOAD_MORE -> view?.setLoadingMore(false)
                        RequestMode.REFRESH -> {
                            view?.setRefreshing(false)
                            if (!hasItems) {
                                view?.showNetError()
                            }
                        }

                    }
                }
            }
        )
    }

    override fun onData(data: ShareRecordResponse) {}

    override fun onError(code: Int, message: String?) {}

    override fun load() {
        // A call made during a load is dropped, not queued.
        if (isLoading) return
        loadData(RequestMode.FIRST)
    }

    override fun refresh() {
        if (isLoading) return
        loadData(RequestMode.REFRESH)
    }

    fun loadMore() {
        if (isLoading) return
        loadData(RequestMode.LOAD_MORE)
    }

    companion object {
    }
}
