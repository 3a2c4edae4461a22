/*
 * Loads paged share records for insuranceId into a CustomerShareView. onFirstLoad, refresh and
 * loadMore each return early while a request runs, then call loadData with their mode. That single
 * callback path fills items, advances pageIndex, switches empty and error states, and flags no
 * more data on a short page.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

class InsuranceListPresenter(view: CustomerShareView) :
    BasePresenter<ShareRecordResponse, CustomerShareView>(view) {
    /**
     * Page number that the next load more requests; a non-empty first load raises it from 1 to 2,
     * and refresh sets it to 2 directly.
     */
    var pageIndex = 1
    var insuranceId = 0L
    var lastId:Long? = null
    /**
     * Blocks overlapping requests; it is set before the query and cleared in both callbacks.
     */
    var loading = false
    /**
     * Whether the last first or refresh load returned rows; it decides between a toast and the
     * full error view.
     */
    var hasData = false
    override fun onFirstLoad() {
        if (loading) {
            return
        }
        loadData(RequestMode.FIRST)
    }

    override fun refresh() {
        if (loading) {
            return
        }
        loadData(RequestMode.REFRESH)
    }

    fun loadMore() {
        if (loading) {
            return
        }
        loadData(RequestMode.LOAD_MORE)
    }

    override fun onModelBound(item: ShareRecordResponse) {

    }

    override fun onError(code: Int, message: String?) {

    }

    private fun loadData(mode: RequestMode) {
        // When isAppActive returns false, each mode only updates the view, no request is sent, and
        // loading stays false.
        if (!isAppActive(InsuranceApplication.application)) {
            when (mode) {
                RequestMode.FIRST -> view?.showNetError()
                RequestMode.REFRESH -> {
                    view?.setRefreshing(false)
                    if (hasData) {
                        ToastUtil.showNoNetwork()
                    } else {
                        view?.showNetError()
                    }
                }
                RequestMode.LOAD_MORE -> {
                    view?.setLoadMoreEnabled(false)
                    ToastUtil.showNoNetwork()
                }
                else -> {}
            }
            return
        }
        loading = true
        if (mode == RequestMode.FIRST) {
            view?.showLoading()
        }
        // Only load more sends pageIndex; first and refresh send page 1, and 20 is the same count
        // that the short-page check below compares against.
        ApiClient.queryShareCustomers(
            insuranceId,
            lastId,
            if (mode == RequestMode.LOAD_MORE) pageIndex else 1,
            20,
        object : ApiCallback<ApiResponse<CustomerPage>>() {
            override fun onSuccess(result: ApiResponse<CustomerPage>?) {
                loading = false
                // A null or unsuccessful response goes to this callback's own onError with code 0,
                // so no toast is shown.
                val page = if (result != null && result.isSuccess) result.result else null
                if (page != null) {
                    val list = page.list ?: ArrayList()
                    when (mode) {
                        RequestMode.REFRESH -> {
                            hasData = list.isNotEmpty()
                            view?.setRefreshEnabled(false)
                            view?.setTitle(page.title)
                            view?.setItems(list, true)
                            pageIndex = 2
                            if (hasData) {
                                view?.dismissNetError()
                            } else {
                                view?.showEmpty()
                            }
                            view?.finishRefresh()
                        }
                        RequestMode.FIRST -> {
                            hasData = list.isNotEmpty()
                            view?.setItems(list, true)
                            view?.finishLoad()
                            if (list.isEmpty()) {
                                view?.showEmpty()
                            } else {
                                pageIndex++
                                view?.dismissNetError()
                            }
                        }
                        RequestMode.LOAD_MORE -> {
                            // Only a non-empty page advances pageIndex, so after an empty result
                            // the same page is requested again.
                            if (list.isNotEmpty()) {
                                pageIndex++
                            }
                            view?.setItems(list, false)
                            view?.finishLoad()
                        }
                        else -> {}
                    }
                    // A page with fewer than 20 rows, such as 7, ends paging; exactly 20 leaves
                    // load more open even if nothing follows.
                    if (list.size < 20) {
                        view?.setNoMoreData()
                    }
                } else {
                    onError(0, result?.message)
                }

            }

            override fun onError(code: Int, message: String?) {
                loading = false
                // Only code 200 shows the message as a toast; the view updates below run for every
                // code.
                if (code == 200) {
                    ToastUtil.showToast(message)
                }
                when (mode) {
                    RequestMode.FIRST -> view?.showNetError()
                    RequestMode.REFRESH -> {
                        view?.setRefreshing(false)
                        // A failed refresh keeps the existing rows and shows the error view only
                        // when there were none.
                        if (!hasData) {
                            view?.showNetError()
                        }
                    }
                    RequestMode.LOAD_MORE -> {
                        view?.setLoadMoreEnabled(false)
                    }
                    else -> {}
                }

            }
        })

    }

    companion object
}
