/*
 * Fetches a paged list of customers of one type from ApiClient and drives the list view through a
 * first load, pull-to-refresh and load-more. Each entry point checks the loading flag and then
 * calls loadData. loadData either reacts at once when offline or sends one request whose callback
 * clears the flag and updates the view for that mode. pageIndex and hasRecords carry state between
 * requests, and pageType must be set before any request is sent.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.function.customer.main.entity.ValuableCustomerType

class AskAboutListPresenter(view: AskAboutListView) : BasePresenter<Any, AskAboutListView>(view) {
    /**
     * Read only when a request is about to be sent; if it is still unset then, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageType: ValuableCustomerType

    private var pageIndex: Int = 1
    private var hasRecords: Boolean = false
    /**
     * True from just before a request is sent until either callback runs. While it is true, load,
     * refresh and loadMore return at once.
     */
    private var loading: Boolean = false

    override fun load() {
        if (loading) return
        loadData(RequestMode.FIRST)
    }

    override fun refresh() {
        if (loading) return
        loadData(RequestMode.REFRESH)
    }

    fun loadMore() {
        if (loading) return
        loadData(RequestMode.LOAD_MORE)
    }

    /**
     * Public, so a direct call skips the loading check made by the three entry points.
     */
    fun loadData(mode: RequestMode) {
        // When offline, no request is made and loading is left unchanged; each mode only resets
        // its own indicator or shows a toast.
        if (!NetworkUtils2.isConnected(InsuranceApplication.application)) {
            when (mode) {
                RequestMode.FIRST -> {
                    view?.run {
                        showLoading()
                    }
                }
                RequestMode.REFRESH -> {
                    view?.setRefreshing(false)
                    // hasRecords is only updated by a successful FIRST or REFRESH; until then it is false.
                    if (hasRecords) {
                        ToastUtils.showNetError()
                    } else {
                        view?.run {
                            showLoading()
                        }
                    }
                }
                RequestMode.LOAD_MORE -> {
                    view?.setLoadMoreEnabled(false)
                    ToastUtils.showNetError()
                }
            }
            return
        }

        loading = true

        when (mode) {
            RequestMode.FIRST -> view?.run {
                hideLoading()
            }
            RequestMode.LOAD_MORE -> {
                // The page advances before the request. After a first load that returned
                // currentPage 1, loadMore asks for page 2 with a page size of 20, while FIRST and
                // REFRESH always ask for page 1.
                pageIndex += 1
            }
            RequestMode.REFRESH -> {
            }
        }

        ApiClient.queryWorthCustomers(pageType.value, 20, if (mode == RequestMode.LOAD_MORE) pageIndex else 1,
                object : ApiCallback<ApiResponse<CustomerListResultEntity>>() {
                    override fun onSuccess(response: ApiResponse<CustomerListResultEntity>?) {
                        loading = false
                        val resultEntity = response?.result
                        if (response?.isSuccess == true && resultEntity != null) {
                            // The server's page number overwrites the local counter, so the next
                            // loadMore continues from the page the server reports.
                            pageIndex = resultEntity.currentPage
                            val list = resultEntity.customerList
                                    ?: emptyList()
                            when (mode) {
                                RequestMode.FIRST -> {
                                    // Only FIRST and REFRESH recompute hasRecords; load-more
                                    // results never change it.
                                    hasRecords = list.isNotEmpty()
                                    view?.showList(resultEntity, true, response.timestamp)
                                    view?.finishLoadMore()

                                    if (list.isEmpty()) {
                                        view?.run {
                                            showNetError()
                                        }
                                    } else {
                                        view?.dismissNetError()
                                    }
                                }
                                RequestMode.REFRESH -> {
                                    hasRecords = list.isNotEmpty()
                                    view?.setLoading(false)
                                    view?.showList(resultEntity, true, response.timestamp)
                                    if (hasRecords) {
                                        view?.dismissNetError()
                                    } else {
                                        view?.run {
                                            showNetError()
                                        }
                                    }
                                    view?.setRefreshEnabled()
                                }
                                RequestMode.LOAD_MORE -> {
                                    view?.showList(resultEntity, false, response.timestamp)
                                    view?.finishLoadMore()
                                }
                            }

                            // This runs after every successful mode, so a first load with a single
                            // page also ends load-more.
                            if (!resultEntity.hasNextPage) {
                                view?.loadMoreEnd()
                            }
                        } else {
                            // A reply that arrives but is unsuccessful or has no result goes to
                            // onError with RC_FAILED, so the server's message is shown rather than
                            // the generic network toast.
                            onError(RC_FAILED, response?.message)
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        loading = false
                        if (code == RC_FAILED)
                            ToastUtils.showMessage(message)
                        else ToastUtils.showNetError()

                        when (mode) {
                            RequestMode.FIRST -> {
                                view?.run {
                                    showLoading()
                                }
                            }
                            RequestMode.REFRESH -> {
                                view?.setRefreshing(false)
                                // After a failed refresh, a list that last had rows is left as it
                                // was; only an empty one falls back to showLoading.
                                if (!hasRecords) {
                                    view?.run {
                                        showLoading()
                                    }
                                }
                            }
                            RequestMode.LOAD_MORE -> {
                                view?.setLoadMoreEnabled(false)
                            }
                        }
                    }
                })
    }

    override fun onSuccess(any: Any?) {
    }

    override fun onFailure(code: Int, message: String?) {
    }

    companion object {
        // Code passed to onError when the server answered but reported a failure
        private const val RC_FAILED = 200
    }
}
