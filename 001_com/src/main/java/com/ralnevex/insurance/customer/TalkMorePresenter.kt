/*
 * Loads pages of scan data for one talkId into an ObservableItemList view, 20 items at a time,
 * using the last received item id as the cursor for the next page. The loadMore, refresh and
 * refreshIfIdle entry points all return early while a request is in flight, then delegate to
 * loadData. loadData first checks connectivity and then calls ApiClient.listScanData. The callback
 * clears the loading flag, records the new cursor, updates the view for the request mode, and
 * marks the end of the data when a page comes back short.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.insurance.InsuranceApplication

class TalkMorePresenter(view: ObservableItemList, private val talkId: Long) :
    BasePresenter<Any, ObservableItemList>(view) {
    /**
     * True after a FIRST or REFRESH request returns items; a failed refresh uses it to choose
     * between a toast and the loading view.
     */
    private var hasData: Boolean = false
    /**
     * Set just before the request is sent and cleared in both callback paths; the offline branch
     * returns before setting it.
     */
    private var loading: Boolean = false

    // 缓存本页最后一条数据ID，用于循环获取分页数据
    private var lastId: Long? = null

    override fun onSuccess(data: Any) {

    }

    override fun onError(code: Int, message: String?) {

    }

    fun loadMore() {
        if (loading) {
            return
        }
        loadData(RequestMode.LOAD_MORE)
    }

    override fun refresh() {
        if (loading) {
            return
        }
        loadData(RequestMode.REFRESH)
    }

    /**
     * Uses the same guard and mode as refresh.
     */
    fun refreshIfIdle() {
        if (loading) {
            return
        }
        loadData(RequestMode.REFRESH)
    }

    /**
     * s is passed through unchanged to listScanData.
     */
    fun loadData(requestMode: RequestMode = RequestMode.FIRST, s: String? = null) {
        // Without a network, the view is only reset and no request is made, so the loading flag
        // stays clear and the user can retry.
        if (!NetworkUtils2.isNetworkAvailable(InsuranceApplication.application)) {
            when (requestMode) {
                RequestMode.FIRST -> view?.showLoading()
                RequestMode.LOAD_MORE -> {
                    view?.setLoadingMore(false)
                    ToastUtils.showNetworkError()
                }
                RequestMode.REFRESH -> {
                    view?.setRefreshing(false)
                    if (hasData) {
                        ToastUtils.showNetworkError()
                    } else {
                        view?.showLoading()
                    }
                }
            }
            return
        }
        // FIRST and REFRESH fetch in the "DOWN" order, and LOAD_MORE continues in the "UP" order.
        val orderType = when (requestMode) {
            RequestMode.FIRST, RequestMode.REFRESH -> "DOWN"
            RequestMode.LOAD_MORE -> "UP"
        }
        loading = true
        if (requestMode == RequestMode.FIRST) {
            view?.showLoading()
        }
        // LOAD_MORE starts from the cached lastId, or from 0 if no page has arrived yet; the other
        // modes pass -1.
        val l = if (requestMode == RequestMode.LOAD_MORE) lastId ?: 0L else -1L

        ApiClient.listScanData(
            l, orderType, 20,
            talkId, -1, s, -1, 2, false,
            object : ApiCallback<ApiResponse<ItemType>>() {
                override fun onSuccess(response: ApiResponse<ItemType>?) {
                    loading = false
                    if (response != null && response.isSuccess && response.result != null) {
                        val result = response.result
                        val items = result?.items
                        // 记录本页最后一条记录的ID，用作加载更多的条件
                        if (items != null && items.size > 0) {
                            val lastItem = items.last()
                            lastId = lastItem.id
                        }
                        when (requestMode) {
                            RequestMode.FIRST, RequestMode.REFRESH -> {
                                // Recomputed on each first load or refresh, so an empty refresh
                                // after earlier data makes a later failed refresh show the loading
                                // view.
                                hasData = !items.isNullOrEmpty()
                                view?.finishRefresh(false)
                                view?.dismissNetError()
                                view?.dismissLoading()
                                if (items.isNullOrEmpty()) {
                                    view?.showEmpty()
                                } else {
                                    if (result != null) {
                                        view?.setData(result, true)
                                    }
                                }
                            }
                            RequestMode.LOAD_MORE -> {
                                if (result != null) {
                                    view?.setData(result, false)
                                }
                                view?.finishLoadMore()
                            }
                        }
                        // 最后一页
                        val count = items?.size ?: 0
                        // A page smaller than the page size of 20 marks the end. For example, 7
                        // items set no-more-data, while exactly 20 allow another load, which may
                        // come back empty and set it then.
                        if (count < 20) {
                            view?.setNoMoreData(true)
                        }
                    } else {
                        // Inside the object expression, this call resolves to the callback's own
                        // onError, not the presenter's empty one, so loading is cleared and the
                        // view is reset.
                        onError(0, response?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    loading = false
                    // Only code 200 shows its message as a toast; the failure routed from the
                    // success path passes 0, so its message is not toasted.
                    if (code == 200) {
                        ToastUtils.showToast(message)
                    }
                    when (requestMode) {
                        RequestMode.FIRST -> view?.showLoading()
                        RequestMode.REFRESH -> {
                            view?.setRefreshing(false)
                            if (!hasData) {
                                view?.showLoading()
                            }
                        }
                        RequestMode.LOAD_MORE -> view?.setLoadingMore(false)
                    }
                }
            })
    }
}
