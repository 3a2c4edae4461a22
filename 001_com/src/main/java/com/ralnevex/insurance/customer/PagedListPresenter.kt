/*
 * Loads pages of items through ApiClient.listScanData and shows them on a SelectPhoneContract
 * view. refresh, reload and loadMore all go through loadPage, which checks the network, picks the
 * paging direction and starting id, and then updates the view according to the request mode.
 * isLoading makes those three entry points ignore calls while a request is running. lastItemId
 * carries the paging cursor from one page to the next, and hasData decides whether a failed
 * refresh shows a full error screen or only a toast.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.insurance.InsuranceApplication

class PagedListPresenter(
    view: SelectPhoneContract,
    private val categoryId: Long,
    private val parentId: Long?,
    private val listType: Int
) : BasePresenter<Any?, SelectPhoneContract>(view) {

    /**
     * True only when the latest first or refresh page returned items. A failed refresh then keeps
     * the list and shows a toast instead of the error screen.
     */
    private var hasData = false
    /**
     * Set just before the request and cleared in both callbacks. refresh, reload and loadMore
     * check it, but loadPage itself does not.
     */
    private var isLoading = false
    /**
     * Paging cursor that each successful response overwrites, in every mode.
     */
    private var lastItemId: Long? = null

    override fun refresh() {
        if (isLoading) return
        loadPage(RequestMode.REFRESH)
    }

    fun loadMore() {
        if (isLoading) return
        loadPage(RequestMode.LOAD_MORE)
    }

    /**
     * Uses the same REFRESH path as refresh, so the refresh indicator is stopped on both success
     * and failure.
     */
    override fun reload() {
        if (isLoading) return
        loadPage(RequestMode.REFRESH)
    }

    /**
     * The default FIRST mode is the only mode that shows the loading view before the request.
     */
    fun loadPage(requestMode: RequestMode = RequestMode.FIRST) {
        if (!NetworkUtils.isConnected(InsuranceApplication.application)) {
            when (requestMode) {
                RequestMode.FIRST -> view?.showNetError()
                RequestMode.LOAD_MORE -> {
                    view?.setLoadingMore(false)
                    ToastUtil.showNoNetwork()
                }
                RequestMode.REFRESH -> {
                    view?.setRefreshing(false)
                    if (hasData) {
                        ToastUtil.showNoNetwork()
                    } else {
                        view?.showNetError()
                    }
                }
            }
            return
        }

        // First and refresh loads request "DOWN" from -1, while load-more requests "UP" from the
        // stored cursor.
        val upOrDown: String = when (requestMode) {
            RequestMode.FIRST, RequestMode.REFRESH -> "DOWN"
            RequestMode.LOAD_MORE -> "UP"
        }

        isLoading = true
        if (requestMode == RequestMode.FIRST) {
            view?.showLoading()
        }

        // Paging continues from the last loaded id; any other request starts over with -1
        val lastId = if (requestMode == RequestMode.LOAD_MORE) {
            lastItemId ?: 0L
        } else {
            -1L
        }

        // Pages hold 20 items, matching the size check below. Statistics are requested on every
        // mode except load-more, and a null parentId is sent as -1.
        ApiClient.listScanData(
            sortValue = lastId,
            operate = upOrDown,
            pageSize = 20,
            actId = categoryId,
            scanUid = parentId ?: -1L,
            searchParam = "",
            scanType = listType,
            type = 2,
            containStatistics = requestMode != RequestMode.LOAD_MORE,
            callback = object : ApiCallback<ApiResponse<ItemType>>() {
                override fun onSuccess(response: ApiResponse<ItemType>?) {
                    isLoading = false
                    if (response != null && response.isSuccess && response.result != null) {
                        val item = response.result
                        // Stores the id of the last item in the returned page.
                        // An empty or missing list sets it to null, so the next load-more sends 0.
                        lastItemId = item?.list?.lastOrNull()?.id

                        when (requestMode) {
                            RequestMode.FIRST, RequestMode.REFRESH -> {
                                hasData = item?.list?.isNotEmpty() == true
                                view?.setNoMoreData(false)
                                view?.dismissNetError()
                                if (item != null) {
                                    view?.setData(item, true)
                                }
                                view?.showContent()
                            }
                            RequestMode.LOAD_MORE -> {
                                if (item != null) {
                                    view?.setData(item, false)
                                }
                                view?.finishLoadMore()
                            }
                        }
                        // A short page means the end of the list. For example, 12 items is less
                        // than 20, so load-more is disabled. A full page of exactly 20 leaves it
                        // enabled even if nothing follows.
                        if ((item?.list?.size ?: 0) < 20) {
                            view?.setNoMoreData(true)
                        }
                    } else {
                        // A null, unsuccessful or empty-result response goes through the error
                        // path with code 0, so no toast of its message is shown.
                        onError(0, response?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    isLoading = false
                    // Only code 200 shows the server message. Other codes fall through to the
                    // per-mode handling below.
                    if (code == 200) {
                        ToastUtil.showMessage(message)
                    }
                    when (requestMode) {
                        RequestMode.FIRST -> view?.showNetError()
                        RequestMode.REFRESH -> {
                            view?.setRefreshing(false)
                            if (!hasData) {
                                view?.showNetError()
                            }
                        }
                        RequestMode.LOAD_MORE -> view?.setLoadingMore(false)
                    }
                }
            }
        )
    }

    /**
     * Left empty because each request handles its result in its own ApiCallback.
     */
    override fun onSuccess(data: Any?) {}
    override fun onError(code: Int, message: String?) {}
}
