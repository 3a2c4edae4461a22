/*
 * Loads the user's interview touch records from FeedbackApi page by page and drives a list view
 * through a first load, pull-to-refresh and load-more. Each entry point is ignored while loading
 * is true; requestData sets that flag before the call, and both callback paths clear it. A
 * successful page resets or advances pageIndex and hands the records to the view. An offline or
 * failed request only closes the view's indicators and shows a toast or the network-error state.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.ApiCallback as ResponseBackCall
import com.ralnevex.insurance.customer.TouchRecord2 as TouchRecord
import com.ralnevex.insurance.customer.UserTouchList as TouchRecordPage

import java.util.ArrayList

class InterviewRecordPresenter(baseView: PlanListCallback) :
    BasePresenter<Void, PlanListCallback?>(baseView) {
    /**
     * Page number sent on the next load-more. First load and refresh always request page 0 and
     * then set this to 1, so after one load-more it is 2.
     */
    private var pageIndex = 0

    /**
     * Set only by a successful refresh. When true, a later offline or failed refresh keeps the
     * list on screen instead of switching to the error state.
     */
    private var hasRecords = false

    private var loading = false

    override fun onResult(v: Void) {}

    override fun onError(code: Int, message: String?) {}

    override fun onStart() {
        if (loading) {
            return
        }
        requestData(RequestMode.FIRST)
    }

    override fun refresh() {
        if (loading) {
            return
        }
        requestData(RequestMode.REFRESH)
    }

    fun loadMore() {
        if (loading) {
            return
        }
        requestData(RequestMode.LOAD_MORE)
    }

    fun requestData(mode: RequestMode) {
        val isActive: Boolean = isAppActive(MainApplication.getApplication())
        // Without a connection only the view state is restored, nothing is requested
        if (!isActive) {
            when (mode) {
                RequestMode.FIRST -> view?.showNetError()

                RequestMode.REFRESH -> {
                    run {
                        val baseView = view as? BaseView<Any?>
                        baseView?.finishRefresh(false)
                    }
                    if (hasRecords) {
                        ToastUtil.showNetworkError()
                    } else {
                        view?.showNetError()
                    }
                }

                RequestMode.LOAD_MORE -> {
                    run {
                        val baseView = view as? BaseView<Any?>
                        baseView?.finishLoadMore(false)
                    }
                    ToastUtil.showNetworkError()
                }
            }
            return
        }

        // Set here, after the offline check, so an offline attempt never leaves the presenter
        // blocked.
        loading = true
        when (mode) {
            // Only the first load turns on the refreshing indicator itself; refresh and load-more
            // close theirs through finishRefresh and finishLoadMore.
            RequestMode.FIRST -> view?.setRefreshing(true)

            RequestMode.REFRESH, RequestMode.LOAD_MORE -> {}
        }

        val size = PAGE_SIZE
        // Requests PAGE_SIZE records. For example, a load-more after the first page asks for page
        // 1, and a refresh asks for page 0 again.
        FeedbackApi.queryTouchRecords(if (mode == RequestMode.LOAD_MORE) pageIndex else 0, size,
        object : ResponseBackCall<ApiResponse<TouchRecordPage?>?>() {
                override fun onSuccess(response: ApiResponse<TouchRecordPage?>?) {
                    loading = false

                    val isSuccess = response != null && response.isSuccess()
                    val page = if (response != null) response.result else null
                    if (!isSuccess || page == null) {
                        // Inside this object the call resolves to the callback's own onError with
                        // code 0, so a null or unsuccessful response gets no toast and follows the
                        // per-mode error handling below.
                        onError(
                            0,
                            if (response != null) response.message else null
                        )
                        return
                    }

                    // A missing record list is treated as an empty page.
                    val data: List<TouchRecord?> = page.touchRecords ?: ArrayList()

                    when (mode) {
                        RequestMode.FIRST -> {
                            pageIndex = 1
                            (view as? BaseView<Any?>)?.setData(data, true)
                            view?.showContent()
                            view?.setRefreshing(false)
                            if (data.isEmpty()) {
                                view?.showEmptyView(
                                    0,
                                    MainApplication.getApplication().getString(R.string.interview_record_not)
                                )
                            } else {
                                (view as? LoadingView)?.dismissNetError()
                            }
                        }

                        RequestMode.REFRESH -> {
                            pageIndex = 1
                            hasRecords = !data.isEmpty()
                            (view as? BaseView<Any?>)?.finishRefresh(false)
                            (view as? BaseView<Any?>)?.setData(data, true)
                            if (hasRecords) {
                                (view as? LoadingView)?.dismissNetError()
                            } else {
                                view?.showEmptyView(
                                    0,
                                    MainApplication.getApplication().getString(R.string.interview_record_not)
                                )
                            }
                            view?.setRefreshing(false)
                        }

                        RequestMode.LOAD_MORE -> {
                            pageIndex++
                            (view as? BaseView<Any?>)?.finishLoadMore()
                            (view as? BaseView<Any?>)?.setData(data, false)
                            view?.showContent()
                        }
                    }

                    // hasNextPage is nullable, so only an explicit false marks the end; null
                    // leaves the no-more-data state untouched.
                    if (page.hasNextPage == false) {
                        view?.setNoMoreData(true)
                    }
                }

                override fun onError(code: Int, e: String?) {
                    loading = false
                    // Only code 200 shows the error text as a toast. Other codes stay silent,
                    // including the 0 passed from onSuccess.
                    if (code == 200) {
                        ToastUtil.showMessage(e)
                    }
                    when (mode) {
                        RequestMode.FIRST -> {
                            view?.setRefreshing(false)
                            view?.showNetError()
                        }
                        RequestMode.REFRESH -> {
                            (view as? BaseView<Any?>)?.finishRefresh(false)
                            if (!hasRecords) {
                                view?.showNetError()
                            }
                        }

                        RequestMode.LOAD_MORE -> (view as? BaseView<Any?>)?.finishLoadMore(false)
                    }
                }
            })
    }

    companion object {
        /**
         * Number of records asked for in each request.
         */
        private const val PAGE_SIZE = 20
    }
}
