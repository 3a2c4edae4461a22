/*
 * Fetches pages of items for one fixed category through ApiClient.listScanData and pushes them to
 * a WenwenBaseView in three modes: first load, refresh and load-more. isLoading keeps refresh,
 * reload and loadMore from starting a second request while one is in flight. lastItemId holds the
 * paging cursor for the next load-more. hasData decides whether a failed refresh shows the full
 * error screen or only a toast. Each request checks the network first, and each failure is handled
 * according to the mode that started it.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.insurance.InsuranceApplication

class PoemPresenter(view: WenwenBaseView, private val categoryId: Long) : BasePresenter<Any, WenwenBaseView>(view) {
    private var hasData = false
    private var isLoading = false
    /**
     * dataId of the last item in the most recent non-empty page; it stays null until such a page
     * arrives.
     */
    private var lastItemId: Long? = null

    override fun refresh() {
        if (this.isLoading) return
        requestPage(RequestMode.REFRESH)
    }

    override fun reload() {
        if (this.isLoading) return
        requestPage(RequestMode.REFRESH)
    }

    fun loadMore() {
        if (this.isLoading) return
        requestPage(RequestMode.LOAD_MORE)
    }

    fun requestPage(requestMode: RequestMode = RequestMode.FIRST, keyword: String? = null) {
        // When offline, isLoading is never set, so a later call can retry right away.
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            when (requestMode) {
                RequestMode.FIRST -> this.view?.showNetError()
                RequestMode.REFRESH -> {
                    this.view?.setRefreshing(false)
                    if (hasData) {
                        ToastUtil.showNetworkError()
                    } else {
                        this.view?.showNetError()
                    }
                }
                RequestMode.LOAD_MORE -> {
                    this.view?.finishLoadMore(false)
                    ToastUtil.showNetworkError()
                }
                else -> {}
            }
            return
        }
        val direction = when (requestMode) {
            RequestMode.REFRESH, RequestMode.FIRST -> "DOWN"
            RequestMode.LOAD_MORE -> "UP"
        }
        isLoading = true
        if (requestMode == RequestMode.FIRST) this.view?.showLoading()
        // Load-more sends the cursor, or 0 if no page has arrived yet; first load and refresh
        // always send -1. For example, after a page ending in dataId 57, load-more requests from
        // 57 going UP.
        val itemId: Long = if (requestMode == RequestMode.LOAD_MORE) lastItemId ?: 0L else -1L
        ApiClient.listScanData(itemId, direction, 20, categoryId, -1L, keyword, -1, 1, false, object : ApiCallback<ApiResponse<ItemType>>() {
            override fun onSuccess(response: ApiResponse<ItemType>?) {
                isLoading = false
                // Null, failed or result-less responses go to the callback's own onError with code
                // 0, so no toast is shown for them.
                if (response != null && response.isSuccess && response.result != null) {
                    val data = response.result
                    if (data?.list != null && data.list.size > 0) {
                        // The cursor moves only on a non-empty page, so an empty page leaves the
                        // previous cursor in place.
                        lastItemId = data.list.last().dataId
                    }
                    when (requestMode) {
                        RequestMode.FIRST, RequestMode.REFRESH -> {
                            hasData = (data?.list?:mutableListOf()).isNotEmpty()
                            view?.setLoadMoreEnabled(true)
                            view?.dismissNetError()
                            view?.finishRefresh()
                            // An empty or missing list shows the empty state instead of calling
                            // setData; true marks the data as replacing what is shown.
                            if (data?.list.isNullOrEmpty()) view?.showEmpty() else if (data != null) view?.setData(data, true)
                        }
                        RequestMode.LOAD_MORE -> {
                            if (data != null) view?.setData(data, false)
                            view?.finishLoadMore()
                        }
                        else -> {}
                    }
                    val count = data?.list?.size ?: 0
                    // A page shorter than the page size of 20 marks the end. For example, 12 items
                    // turn off further loading, while exactly 20 leave it on. This applies in
                    // every mode.
                    if (count < 20) {
                        view?.setNoMoreData(true)
                    }
                } else onError(0, response?.message)
            }

            override fun onError(code: Int, message: String?) {
                isLoading = false
                // Only code 200 shows the server message as a toast; the internal code 0 from
                // onSuccess never does.
                if (code == 200) {
                    ToastUtil.show(message)
                }
                when (requestMode) {
                    RequestMode.FIRST -> view?.showNetError()
                    RequestMode.REFRESH -> {
                        view?.setRefreshing(false)
                        // Existing content is kept on a failed refresh, and the error screen
                        // appears only when nothing has been loaded.
                        if (!hasData) {
                            view?.showNetError()
                        }
                    }
                    RequestMode.LOAD_MORE -> view?.finishLoadMore(false)
                    else -> {}
                }
            }

        })
    }

    /**
     * Left empty; results are delivered through the ApiCallback in requestPage instead.
     */
    override fun onDataLoaded(data: Any?) {

    }

    override fun onError(code: Int, message: String?) {

    }

    companion object {

    }
}
