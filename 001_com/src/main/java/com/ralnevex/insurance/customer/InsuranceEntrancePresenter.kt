/*
 * Drives a paged meeting sign-in list and a single publish action for a CustomerInterestLabelView.
 * refresh and loadMore both lead into loadData, which checks the network, drops overlapping
 * requests through isRequesting, calls ApiClient.queryMeetingSignList and then updates the view
 * according to the RequestMode. Paging state is shared across calls: cursor advances to the last
 * item after a non-empty refresh, and nextCursor takes the first item of each successful page but
 * is sent only on load-more. loadDetail is separate and uses its own isLoading flag, so it can run
 * while a list request is pending.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

class InsuranceEntrancePresenter(
    view: CustomerInterestLabelView?
) : BasePresenter<Any, CustomerInterestLabelView>(view) {

    companion object {}

    /**
     * Guards loadDetail only; both of its callbacks clear it so a later publish can start.
     */
    private var isLoading = false
    /**
     * True while a list request is in flight; loadData sets it before the call and both callbacks
     * clear it, so a duplicate refresh or load-more is dropped, not queued.
     */
    private var isRequesting = false
    /**
     * Sent with every list request; after a non-empty refresh it holds the signId of the last
     * item, e.g. signIds 9, 8, 7 leave cursor at 7, while an empty page leaves it unchanged.
     */
    var cursor = 0L

    /**
     * Stays null until a successful page has a first item with a signId; an empty page keeps the
     * previous value.
     */
    private var nextCursor: Long? = null
    /**
     * Records whether the last successful refresh returned items, so a later failed refresh can
     * keep the list and toast instead of showing the error page.
     */
    private var hasItems = false

    public override fun refresh() {
        if (isRequesting) {
            return
        }
        loadData(RequestMode.REFRESH)
    }

    fun loadMore() {
        if (isRequesting) {
            return
        }
        loadData(RequestMode.LOAD_MORE)
    }

    /**
     * Shows a loading indicator, publishes the meeting and asks the view to refresh on success; a
     * null or unsuccessful response goes to onError with code 200 so its message is shown as an
     * error.
     */
    fun loadDetail(meetingId: Long) {
        if (isLoading) {
            return
        }
        isLoading = true
        view?.showLoading()
        ApiClient.publishMeeting(meetingId, object : ApiCallback<ApiResponse<Any>>() {
            override fun onSuccess(anyApiResponse: ApiResponse<Any>?) {
                isLoading = false
                view?.dismissLoading()
                if (anyApiResponse == null || !anyApiResponse.isSuccess()) {
                    onError(200, anyApiResponse?.message)
                } else {
                    (view?.refresh())
                }
            }

            // Code 200 is the only case that shows a message; any other code just dismisses the
            // indicator.
            override fun onError(errorNo: Int, strMsg: String?) {
                isLoading = false
                view?.dismissLoading()
                when (errorNo) {
                    200 -> {
                        ToastUtil2.showError(context, strMsg)
                    }
                }
            }
        })
    }

    fun loadData(requestMode: RequestMode) {
        // The network check comes before the in-flight guard, so an offline call reports failure
        // to the view even while another request is pending.
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            when (requestMode) {
                RequestMode.FIRST -> {
                    view?.showLoadingError()
                }

                RequestMode.REFRESH -> {
                    view?.setRefreshing(false)
                    // With items already on screen the list stays and only a toast appears;
                    // otherwise the error page replaces the empty list.
                    if (hasItems) {
                        ToastUtil.showLoadFailed()
                    } else {
                        view?.showLoadingError()
                    }
                }

                RequestMode.LOAD_MORE -> {
                    view?.finishLoadMore(false)
                    ToastUtil.showLoadFailed()
                }

                else -> {}
            }
            return
        }
        if (isRequesting) {
            return
        }

        isRequesting = true
        if (requestMode == RequestMode.FIRST) {
            view?.showPageLoading()
        }
        // The third argument is nextCursor only when loading more; refresh and first load pass
        // null and rely on cursor alone.
        ApiClient.queryMeetingSignList(
            20,
            cursor,
            if (requestMode == RequestMode.LOAD_MORE) nextCursor else null,
            object : ApiCallback<ApiResponse<MeetingSignListResponse>>() {
                override fun onSuccess(responseModel: ApiResponse<MeetingSignListResponse>?) {
                    isRequesting = false
                    val result: MeetingSignListResponse? = responseModel?.result
                    if (responseModel != null && responseModel.isSuccess() && result != null) {
                        val meetingSignList: List<MeetingSignInInfoEntity>? = result.signList
                        nextCursor = if (meetingSignList?.firstOrNull()?.signId != null) {
                            meetingSignList?.firstOrNull()?.signId
                        } else {
                            nextCursor
                        }

                        when (requestMode) {
                            RequestMode.REFRESH, RequestMode.FIRST -> {
                                //是否有数据
                                hasItems = !meetingSignList.isNullOrEmpty()
                                view?.finishRefresh(false)
                                // A null or empty list shows the empty state and leaves cursor as
                                // it was; otherwise the old error is cleared, cursor moves and the
                                // page replaces the items (true).
                                if (meetingSignList.isNullOrEmpty()) {
                                    view?.showNoData()
                                } else {
                                    //清除之前的报错
                                    view?.dismissNetError()
                                    //取最后一条的signId
                                    cursor = meetingSignList.lastOrNull()?.signId ?: cursor
                                    view?.setItems(result, true)
                                }
                                //取消加载数据loading
                                view?.onRefreshComplete()
                            }

                            RequestMode.LOAD_MORE -> {
                                // Emptiness is judged here by signCount rather than by the list,
                                // and the page is still appended (false) when signCount is 0.
                                if (result.signCount != 0) {
                                    //清除之前的报错
                                    view?.dismissNetError()
                                } else {
                                    view?.showNoData()
                                }

                                view?.setItems(result, false)
                                //取消加载数据loading
                                view?.onLoadMoreComplete()
                            }

                            else -> {}
                        }
                    } else {
                        // Code 0 reuses the failure handling without a toast, which only appears
                        // for code 200.
                        onError(0, responseModel?.message)
                    }
                }

                override fun onError(errorNo: Int, strMsg: String?) {
                    isRequesting = false
                    when (errorNo) {
                        200 -> {
                            ToastUtil.showToast(strMsg)
                        }
                    }

                    // On refresh failure the error page appears only when no items were shown,
                    // matching the offline branch.
                    when (requestMode) {
                        RequestMode.FIRST -> {
                            view?.showLoadingError()
                        }

                        RequestMode.REFRESH -> {
                            view?.setRefreshing(false)
                            if (!hasItems) {
                                view?.showLoadingError()
                            }
                        }

                        RequestMode.LOAD_MORE -> view?.finishLoadMore(false)
                        else -> {

                        }
                    }
                }
            })

    }

    override fun onDataLoaded(data: Any?) {
    }

    /**
     * First load goes through refresh, so it runs in REFRESH mode and never reaches
     * showPageLoading or the FIRST error page from here.
     */
    override fun onFirstLoad() {
        refresh()
    }

    override fun onLoadFailed(errorNo: Int, strMsg: String?) {
    }

}
