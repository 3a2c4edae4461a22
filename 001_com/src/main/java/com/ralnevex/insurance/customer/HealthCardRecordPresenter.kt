/*
 * Pages scan records for one card and an optional category through ApiClient.listScanData, 20 per
 * request, and pushes each page to a SelectionListener2 view. loadData picks a direction and a
 * starting id from the request mode. It sets loading so that refresh calls made meanwhile are
 * dropped, and the callback clears it. lastId, taken from the last item of each page, is the
 * cursor for the next LOAD_MORE request.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

class HealthCardRecordPresenter(view: SelectionListener2, val cardId: Long, val categoryId: Long?) : BasePresenter<Any, SelectionListener2>(view) {


    var loading = false
    var lastId: Long? = null
    /**
     * True after a FIRST or REFRESH page that held items; it decides whether a failed refresh
     * shows the loading view.
     */
    var empty = false

    override fun refresh() {
        // Skips a refresh while a request is still in flight, so two pages never race to fill the
        // view.
        if (loading) {
            return
        }
        loadData(RequestMode.REFRESH)
    }

    override fun onRefresh() {
        if (loading) {
            return
        }
        loadData(RequestMode.REFRESH)
    }

    fun loadData(requestMode: RequestMode = RequestMode.FIRST, keyword: String? = null) {
        // With no network nothing is sent. FIRST shows the loading view, LOAD_MORE disables
        // paging, and REFRESH either toasts or shows the loading view.
        if (!NetworkUtils.isNetworkConnected(InsuranceApplication.application)) {
            when (requestMode) {
                RequestMode.FIRST -> {
                    view?.showLoading()
                }
                RequestMode.LOAD_MORE -> {
                    view?.setLoadMoreEnabled(false)
                    ToastUtil.showNetworkError()
                }
                RequestMode.REFRESH -> {
                    view?.setRefreshing(false)
                    if (empty) {
                        ToastUtil.showNetworkError()
                    } else {
                        view?.showLoading()
                    }
                    return
                }
            }
            return
        }

        // FIRST and REFRESH read DOWN from the top, and LOAD_MORE reads UP from the cursor.
        val direction = when (requestMode) {
            BasePresenter.RequestMode.FIRST, BasePresenter.RequestMode.REFRESH -> "DOWN"
            BasePresenter.RequestMode.LOAD_MORE -> "UP"
        }
        loading = true
        when (requestMode) {
            RequestMode.FIRST -> view?.showLoading()
            else -> {}
        }
        // Example: after a page ending in id 57, LOAD_MORE sends 57. FIRST and REFRESH always send
        // -1, and a LOAD_MORE before any page sends 0.
        val l = if (requestMode == RequestMode.LOAD_MORE) lastId ?: 0L else -1L
        ApiClient.listScanData(l, direction, 20, cardId, if (categoryId == null) -1 else categoryId, keyword, -1, 2, true, object : ApiCallback<ApiResponse<ItemType>>() {
            override fun onSuccess(response: ApiResponse<ItemType>?) {
                loading = false
                // A null response, a failed response or a missing result takes the error path with
                // code 0, so no toast is shown.
                if (response == null || !response.isSuccess || response.result == null) {
                    onError(0, response?.message)
                    return
                }
                val item = response.result
                val list = item?.list
                if (list != null && list.size > 0) {
                    // An empty page leaves the cursor unchanged.
                    lastId = list.last().id
                }
                when (requestMode) {
                    RequestMode.FIRST, RequestMode.REFRESH -> {
                        empty = list?.isNotEmpty() == true
                        view?.setNoMoreData(false)
                        view?.dismissNetError()
                        if (item != null) {
                            view?.onSelected(item)
                            view?.setItems(item,true)
                        }
                        view?.finishRefresh()
                    }
                    RequestMode.LOAD_MORE -> {
                        if (item != null) {
                            view?.setItems(item,false)
                        }
                        view?.finishLoadMore()
                    }
                }
                // A page shorter than 20 ends paging. For example, 13 items set no more data, even
                // right after setNoMoreData(false) above.
                if ((list?.size ?: 0) < 20)
                    view?.setNoMoreData(true)
            }

            override fun onError(code: Int, message: String?) {
                loading = false
                // Only code 200 shows the server message as a toast.
                if (code == 200) {
                    ToastUtil.showToast(message)
                }
                when (requestMode) {
                    RequestMode.FIRST -> view?.showLoading()
                    RequestMode.REFRESH -> {
                        view?.setRefreshing(false)
                        if (!empty) {
                            view?.showLoading()
                        }
                    }
                    RequestMode.LOAD_MORE -> {
                        view?.setLoadMoreEnabled(false)
                    }
                }
            }
        })
    }

    override fun onSuccess(data: Any) {
    }

    override fun onError(code: Int, message: String?) {
    }

    companion object
}
