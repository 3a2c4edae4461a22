/*
 * Loads one meeting's detail and a paged list of its signs, and drives the view through first
 * load, pull-to-refresh, load-more and deletion. start() fires the detail request and the first
 * page request together. A first or refresh page that arrives while the detail is still loading is
 * parked in cachedResult and handed to the view once the detail binds. Paging is cursor based:
 * each request of PROTOCOL_MAX_SIZE items passes the signId of the last item seen. The boolean
 * fields stop overlapping requests of the same kind and track whether the list has content.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.insurance.InsuranceApplication

class CateringPresenter(view: ServiceContract, private val itemId: Long) :
    BasePresenter<Any, ServiceContract>(view) {
    /**
     * Cursor for the next LOAD_MORE request, taken from the last item of the most recent page;
     * null when that page was empty or had no list.
     */
    private var lastItemId: Long? = null
    private var isRequesting = false
    private var isLoading = false
    /**
     * Set only after a successful detail load, so loadDetail() does nothing from then on.
     */
    private var isLoadingDetail = false
    private var hasItems = false
    private var isSubmitting = false
    /**
     * Holds a first or refresh page that arrived before the detail; it is replayed to the view
     * after the detail binds and is never cleared.
     */
    private var cachedResult: MeetingSignListResponse? = null

    override fun start() {
        loadDetail()
        requestPage(RequestMode.FIRST, true)
    }

    /**
     * When showTip is false, a blocking loading indicator is shown and then dismissed in both
     * callbacks. start() passes true, so the first page relies on the indicator opened by
     * loadDetail().
     */
    fun requestPage(mode: RequestMode, showTip: Boolean) {
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            when (mode) {
                RequestMode.REFRESH -> {
                    getView()?.setRefreshing(false)
                    // While offline, a refresh shows the network toast only when it was
                    // user-triggered and the list already had items.
                    if (!showTip && hasItems) {
                        ToastUtils.showNetworkError()
                    }
                }
                RequestMode.LOAD_MORE -> {
                    getView()?.setLoadingMore(false)
                    if (!showTip) {
                        ToastUtils.showNetworkError()
                    }
                }
                else -> {
                }
            }
            return
        }

        // Only refresh() and loadMore() check this flag; requestPage() itself starts a request
        // even if one is already running.
        isRequesting = true
        if (!showTip) {
            getView()?.showLoading()
        }
        ApiClient.queryMeetingSignList(
            PROTOCOL_MAX_SIZE, itemId, if (mode == RequestMode.LOAD_MORE) lastItemId else null,
            object : RequestCallback<ApiResponse<MeetingSignListResponse>>() {
                override fun onError(code: Int, msg: String?) {
                    isRequesting = false
                    // Server messages are toasted only for code 200. Failures routed here from
                    // onSuccess pass 0, so they show no toast.
                    if (code == 200) {
                        ToastUtils.show(msg)
                    }
                    if (!showTip) {
                        getView()?.dismissLoading()
                    }
                    when (mode) {
                        RequestMode.FIRST -> {
                            getView()?.hideLoading()
                        }
                        RequestMode.REFRESH -> {
                            getView()?.setRefreshing(false)
                            if (!hasItems) {
                                getView()?.hideLoading()
                            }
                        }
                        RequestMode.LOAD_MORE -> {
                            getView()?.setLoadingMore(false)
                        }
                        else -> {
                        }
                    }
                }
                override fun onSuccess(response: ApiResponse<MeetingSignListResponse>?) {
                    isRequesting = false
                    val result = response?.result
                    if (!showTip) {
                        getView()?.dismissLoading()
                    }
                    if (response == null || !response.isSuccess() || result == null) {
                        this.onError(0, response?.message)
                        return
                    }

                    val dataList = result.signList
                    val po = dataList?.lastOrNull()
                    // A full page whose last signId is 57 makes the next load-more send 57 as its
                    // cursor.
                    lastItemId = po?.signId
                    when (mode) {
                        RequestMode.FIRST,
                        RequestMode.REFRESH -> {
                            // An empty or null list sets hasItems to false. On a later offline
                            // refresh this suppresses the toast, and on a failed refresh it
                            // triggers hideLoading().
                            hasItems = dataList != null && dataList.isNotEmpty()
                            getView()?.setNoMoreData(false)
                            // Hold the list back until the meeting detail has loaded
                            if (!isLoading) {
                                getView()?.setData(result, true)
                                getView()?.finishRefresh()
                            } else {
                                cachedResult = result
                            }
                        }
                        RequestMode.LOAD_MORE -> {
                            getView()?.setData(result, false)
                            getView()?.finishLoadMore()
                        }
                        else -> {
                        }
                    }
                    // Only an explicit false marks the end of the list; a null flag leaves more
                    // loading allowed.
                    if (result.haveNextPage == false) {
                        getView()?.setNoMoreData(true)
                    }
                }
            })
    }

    fun loadDetail() {
        if (isLoading || isLoadingDetail) {
            return
        }
        isLoading = true
        getView()?.showLoading()
        ApiClient.queryMeetingDetail(itemId, object : RequestCallback<ApiResponse<MeetingDetailsResponseEntity>>() {
            override fun onError(code: Int, msg: String?) {
                getView()?.hideLoading()
                when (code) {
                    200 -> {
                        ToastUtils.show(msg)
                    }
                    // This specific code swaps the screen for the empty view, using the server
                    // message or a fixed fallback text.
                    1101600 -> {
                        getView()?.showEmptyView(message = msg ?: "会议已删除")
                    }
                }
                isLoading = false
            }

            override fun onSuccess(response: ApiResponse<MeetingDetailsResponseEntity>?) {
                val po = response?.result?.meeting
                if (response == null || !response.isSuccess() || po == null) {
                    // A missing code defaults to 200, so the server message, if any, is toasted.
                    onError(response?.code ?: 200, response?.message)
                    return
                }
                getView()?.dismissNetError()
                isLoading = false
                getView()?.bindData(po)
                isLoadingDetail = true
                val result = cachedResult
                if (result != null) {
                    // Replays a page held back during the detail load.
                    getView()?.setData(result, true)
                }
            }
        })
    }

    override fun onResult(result: Any?) {
    }

    fun loadMore() {
        if (isRequesting) {
            return
        }
        requestPage(RequestMode.LOAD_MORE, false)
    }

    override fun refresh() {
        if (isRequesting) {
            return
        }
        requestPage(RequestMode.REFRESH, false)
    }

    /**
     * Deletes the meeting; isSubmitting ignores repeat taps until the request returns.
     */
    fun submit() {
        if (isSubmitting) {
            return
        }
        isSubmitting = true
        getView()?.showLoading()
        ApiClient.deleteMeeting(itemId, object : RequestCallback<ApiResponse<Any>>() {
            override fun onError(code: Int, msg: String?) {
                isSubmitting = false
                getView()?.dismissLoading()
                when(code) {
                    200 -> ToastUtils.show(msg)
                }
            }

            override fun onSuccess(response: ApiResponse<Any>?) {
                isSubmitting = false
                getView()?.dismissLoading()
                if (response != null && response.isSuccess()) {
                    // Broadcasts the deleted id before asking the view to refresh itself.
                    EventBusHolder.getDefault().post(AiMeetingDeleteEvent(itemId))
                    getView()?.refresh()
                } else {
                    // An unsuccessful response is reported as code 200, so its message is toasted.
                    onError(200, response?.message)
                }
            }
        })
    }

    fun sendMeetingRequest(meetingId: Long) {
        // Fire-and-forget: no callback is passed, so the presenter gets no result.
        ApiClient.addAgentVisit(meetingId)
    }

    override fun onError(code: Int, msg: String?) {
    }

    companion object {
        /**
         * Page size sent with every sign-list request.
         */
        private const val PROTOCOL_MAX_SIZE = 20
    }
}
