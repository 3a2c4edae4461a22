/*
 * Drives a paged list view. refresh, pullToRefresh and loadMore each do nothing while a request is
 * in flight, and otherwise call loadData with a RequestMode. loadData checks connectivity, sets
 * the page, raises the loading flag and requests 20 items per page. The callback clears the flag,
 * hands the data to the view and updates hasMore or rolls back the page. The three fields page,
 * loading and hasMore are shared by these calls and callbacks. recycleInvitation cancels one
 * invitation on its own request, separate from paging.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

class ClueCustomerListPresenter(view: ArticleShareView) : BasePresenter<Any, ArticleShareView>(view) {
    private var hasMore: Boolean = false
    private var loading: Boolean = false
    private var page: Int = 1
    
    /**
     * Behaves the same as pullToRefresh: page goes back to 1 and no full-screen loading indicator
     * is shown.
     */
    override fun refresh() {
        if (loading) {
            return
        }
        loadData(RequestMode.REFRESH)
    }

    fun pullToRefresh() {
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

    override fun onData(data: Any?) {
    }



    override fun onError(code: Int, message: String?) {
    }

    /**
     * The no-argument entry point uses FIRST, which is the only mode that shows the full-screen
     * loading and error states on a first load.
     */
    override fun loadData() {
        loadData(RequestMode.FIRST)
    }

    fun loadData(requestMode: RequestMode = RequestMode.FIRST) {
        val context = InsuranceApplication.application
        // When offline, each mode reports the problem in its own way and returns before page or
        // loading is changed, so a later retry starts from the same state.
        if (!NetworkUtils.isNetworkConnected(context)) {
            when (requestMode) {
                RequestMode.FIRST -> {
                    val view = view
                    if (view != null) {
                        view.showNetError()
                    }
                }
                RequestMode.LOAD_MORE -> {
                    view?.setLoadMoreEnabled(false)
                    ToastUtil.showNoNetwork()
                }
                RequestMode.REFRESH -> {
                    view?.setRefreshing(false)
                    // hasMore set means the list already holds items, so a toast is shown rather
                    // than replacing them with the error state.
                    if (hasMore) {
                        ToastUtil.showNoNetwork()
                    } else {
                        val view2 = view
                        if (view2 != null) {
                            view2.showNetError()
                        }
                    }
                }
            }
            return
        }
        when (requestMode) {
            RequestMode.FIRST, RequestMode.REFRESH -> {
                page = 1
            }
            // The page is advanced before the request is sent. If the request fails, onError moves
            // it back, so page 2 becomes 3 and then returns to 2.
            RequestMode.LOAD_MORE -> {
                page++
            }
        }
        // The flag is raised only after the connectivity check, so the offline path never leaves
        // the presenter blocked.
        loading = true
        when (requestMode) {
            RequestMode.FIRST -> {
                val view3 = view
                if (view3 != null) {
                    view3.showLoading()
                }
            }
            else -> {
            }
        }
        ApiClient.getCloudShareInfo(20, page, object : ApiCallback<ApiResponse<CloudShareListEntity>>() {
            override fun onSuccess(response: ApiResponse<CloudShareListEntity>?) {
                var page = 0
                loading = false
                if (response == null || !response.isSuccess() || response.result == null) {
                    onError(0, response?.message)
                } else {
                    val shareListEntity = response.result
                    val data = shareListEntity?.cloudShareDatas ?: emptyList()
                    // Without a page index in the response the current page is kept
                    page = if (shareListEntity != null) {
                        shareListEntity.pageIndex
                    } else {
                        page = this@ClueCustomerListPresenter.page
                        this@ClueCustomerListPresenter.page = page + 1
                        page
                    }
                    // The server's page index replaces the local counter. If pageIndex is 3, the
                    // next loadMore requests page 4.
                    this@ClueCustomerListPresenter.page = page

                    // The view receives the response's currentTime even when the list is empty.
                    this@ClueCustomerListPresenter.view?.onTimeSelected(shareListEntity?.currentTime)

                    when (requestMode) {
                        RequestMode.FIRST, RequestMode.REFRESH -> {
                            // hasMore records whether the first page had any items. Later REFRESH
                            // failures use it to choose between a toast and the full error view.
                            hasMore = data.isNotEmpty()
                            view?.hideLoading()
                            // The second argument to setData is true for FIRST and REFRESH and
                            // false for LOAD_MORE.
                            view?.setData(data,true)
                            view?.finishRefresh()
                            view?.dismissNetError()
                        }
                        RequestMode.LOAD_MORE -> {
                            view?.setData(data,false)
                            view?.finishLoadMore()
                        }
                    }
                    // A page shorter than the requested 20 items marks the end. For example, 12
                    // items switches load-more off.
                    if (data.size < 20) {
                        view?.setNoMoreData(true)
                    }
                }
            }

            override fun onError(code: Int, message: String?) {
                loading = false
                // The message is shown as a toast only for code 200. The onError(0, …) call from
                // onSuccess shows no toast here.
                if (code == 200) {
                    ToastUtil.showToast(message)
                }
                when (requestMode) {
                    RequestMode.FIRST -> {
                        view?.showNetError()
                    }
                    RequestMode.REFRESH -> {
                        view?.setRefreshing(false)
                        // A failed refresh with no earlier data falls back to the full error
                        // state.
                        if (!hasMore) {
                            view?.showNetError()
                        }
                    }
                    RequestMode.LOAD_MORE -> {
                        // The page that did not arrive is asked for again by the next load-more.
                        page--
                        view?.setLoadMoreEnabled(false)
                    }
                }
            }
        })
    }

   /**
    * Cancels the invitation identified by inviteId, then calls the view's onTabSelected with
    * position. When isAppActive returns false, only a no-network toast is shown and no request is
    * made.
    */
   fun recycleInvitation(inviteId: String, position: Int) {
        if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.initModule())) {
            view?.showProgressDialog()
            ApiClient.cancelInvite(inviteId, object : ApiCallback<ApiResponse<CancelCount>>() {
                override fun onSuccess(response: ApiResponse<CancelCount>?) {
                    view?.dismissLoading()

                    if (response != null && response.isSuccess() && response.result != null) {
                        val context = InsuranceApplication
                            .application
                        // The success string takes one format argument, the cancelled count, which
                        // falls back to 0 when cancelNum is null.
                        val data2 = arrayOfNulls<Any>(1)
                        val result = response.result
                        data2[0] = result?.cancelNum ?: 0
                        ToastUtil.showToast(
                            context.getString(
                                R.string.br_m_insurance_my_invitation_recycle_success,
                                *data2
                            )
                        )
                        view?.onTabSelected(position)
                    } else if (response != null && response.code != null && response.code == 93017) {
                        ToastUtil.showToast(response?.message)
                        view?.onTabSelected(position)
                    } else {
                        // Every other failure goes through onError, which dismisses the dialog and
                        // shows the message.
                        onError(0, response?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    view?.dismissLoading()
                    ToastUtil.showToast(message)
                }
            })
        } else {
            ToastUtil.showNoNetwork()
        }
    }

    companion object
}
