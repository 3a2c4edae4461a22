/*
 * Loads a paged list of scan-agent entries for one agentId into a ManagerItemView, with a first
 * load, pull-to-refresh and load-more. refresh, onRefresh and loadMore all call requestData.
 * requestData checks the network, picks a direction and cursor, and calls
 * ApiClient.queryScanAgentInfoList with a page size of 20. The callback updates the shared cursor
 * and hasItems, then drives the view for the current mode. isLoading makes refresh, onRefresh and
 * loadMore ignore calls while a request is running.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ManagerItemView
import com.ralnevex.insurance.customer.ManagerItem
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ApiClient

class ScanAgentPresenter(view: ManagerItemView, val agentId: Long) :
    BasePresenter<Any, ManagerItemView>(view) {
    /**
     * This is the cursor for the next load-more. It is set from the dataId of the first entry of
     * each successful response and becomes null when that list is empty or missing.
     */
    private var lastId: Long? = null
    /**
     * Only FIRST or REFRESH successes write this. It decides whether a failed refresh shows a
     * toast over the items already shown or the full net-error screen.
     */
    private var hasItems = false
    /**
     * This is set just before the request is sent and cleared in both callbacks. The offline path
     * returns before setting it.
     */
    private var isLoading = false

    override fun refresh() {
        if (isLoading) {
            return
        }
        requestData(RequestMode.REFRESH)
    }

    fun loadMore() {
        if (isLoading) {
            return
        }
        requestData(RequestMode.LOAD_MORE)
    }

    /**
     * FIRST is the default mode and has no isLoading guard. It is the only mode that shows the
     * loading view.
     */
    fun requestData(requestMode: RequestMode = RequestMode.FIRST) {
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            when (requestMode) {
                RequestMode.FIRST -> view?.showNetError()
                RequestMode.REFRESH -> {
                    view?.setRefreshing(false)
                    if (hasItems) {
                        ToastUtil.showNoNetwork()
                    } else {
                        view?.showNetError()
                    }
                }

                RequestMode.LOAD_MORE -> {
                    view?.setLoadingMore(false)
                    ToastUtil.showNoNetwork()
                }
            }
            return
        }

        // DOWN is used for fresh loads and UP for paging. It is sent to the API together with the
        // cursor.
        val pos = when (requestMode) {
            RequestMode.FIRST, RequestMode.REFRESH -> "DOWN"
            RequestMode.LOAD_MORE -> "UP"
        }

        isLoading = true
        if (requestMode == RequestMode.FIRST) {
            view?.showLoading()
        }
        // Loading more continues from the last known id; other modes start again from -1
        val lastId: Long? = if (requestMode == RequestMode.LOAD_MORE) this.lastId else -1L
        // A null cursor is sent as 0. The page size 20 must match the size < 20 check in
        // onSuccess.
        ApiClient.queryScanAgentInfoList(
            lastId ?: 0L,
            pos,
            20,
            agentId,
            object : ApiCallback<ApiResponse<ManagerItem>>() {
                public override fun onSuccess(response: ApiResponse<ManagerItem>?) {
                    isLoading = false

                    val result = response != null && response.isSuccess()
                    val apiResult = response?.result
                    // A failed response or a missing result goes through the local onError with
                    // code 0, so no toast appears but the error view for the mode is applied.
                    if (!result || apiResult == null) {
                        onError(0, response?.message)
                        return
                    }

                    this@ScanAgentPresenter.lastId =
                        apiResult.scanAgentInfoList?.firstOrNull()?.dataId
                    when (requestMode) {
                        RequestMode.FIRST, RequestMode.REFRESH -> {
                            hasItems = apiResult.scanAgentInfoList?.isNotEmpty() == true
                            view?.setLoadMoreEnabled(true)
                            view?.dismissNetError()
                            apiResult?.run {
                                view?.setData(this, true)
                            }
                            view?.showContent()
                        }

                        RequestMode.LOAD_MORE -> {
                            apiResult?.run {
                                view?.setData(this, false)
                            }
                            view?.finishLoadMore()
                        }
                    }
                    val size = apiResult.scanAgentInfoList?.size ?: 0
                    // For example, 20 items means more may follow, while 7 items marks the end.
                    // This check also runs after a refresh.
                    if (size < 20) {
                        view?.setNoMoreData(true)
                    }
                }

                public override fun onError(i: Int, s: String?) {
                    isLoading = false

                    // Only code 200 shows the server message as a toast. Other codes just reset
                    // the view for the mode.
                    if (i == 200) {
                        ToastUtil.showToast(s)
                    }

                    when (requestMode) {
                        RequestMode.FIRST -> {
                            view?.showNetError()
                        }

                        RequestMode.REFRESH -> {
                            view?.setRefreshing(false)
                            if (!hasItems) {
                                view?.showNetError()
                            }
                        }

                        RequestMode.LOAD_MORE -> {
                            view?.setLoadingMore(false)
                        }
                    }
                }
            })
    }

    public override fun onResult(o: Any) {
    }

    public override fun onError(i: Int, s: String?) {
    }

    public override fun onRefresh() {
        if (isLoading) {
            return
        }
        requestData(RequestMode.REFRESH)
    }

    companion object
}
