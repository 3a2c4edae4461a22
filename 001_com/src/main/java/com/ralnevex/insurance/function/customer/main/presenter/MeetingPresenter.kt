/*
 * Loads pages of meeting and touch records for a PlanItemCallback view and reports each loading,
 * empty, error and paging state back to it. reLoadData starts the first load, refresh reloads page
 * one and loadMore requests the next page; all three go through fetchData. For list types -1 and
 * 1, the meeting config is fetched before that first load. The shared isLoading flag keeps only
 * one records request in flight, and pageIndex and lastItemId carry the paging position from one
 * response to the next request.
 */
package com.ralnevex.insurance.function.customer.main.presenter

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.MeetingResult
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PlanItemCallback
import com.ralnevex.insurance.customer.MeetingConfigEntity as ReceiptInfo
import com.ralnevex.insurance.customer.ToastUtil

class MeetingPresenter(
    baseView: PlanItemCallback,
    private val meetingId: Long,
    private val listType: Int
) : BasePresenter<Void, PlanItemCallback>(baseView) {

    private var isLoading: Boolean = false
    private var hasData: Boolean = false
    /**
     * Cursor sent only with LOAD_MORE requests; -1 means no record has been seen yet.
     */
    private var lastItemId: Long = -1
    private var pageIndex = 1
    /**
     * Starts the window six days before today's midnight, so together with endTime it spans seven
     * calendar days: 6 * 24 * 3600 * 1000 = 518,400,000 ms back.
     */
    var startTime: Long = DateFormatUtils.getTodayStartMillis() - 6 * 24 * 3600 * 1000L
    /**
     * The last millisecond of today, so records from today are included.
     */
    var endTime: Long = DateFormatUtils.getTomorrowStartMillis() - 1

    override fun refresh() {
        // Skipped while a request is in flight, so a pull-to-refresh cannot overlap a first load
        // or a load-more.
        if (isLoading) return
        fetchData(RequestMode.REFRESH)
    }

    public override fun reLoadData() {
        // List types -1 and 1 need the meeting config first; any other type loads records straight
        // away.
        when (listType) {
            -1, 1 -> {
                loadThen {
                    fetchData(RequestMode.FIRST)
                }
            }
            else -> {
                fetchData(RequestMode.FIRST)
            }
        }
    }

    private fun fetchData(requestMode: RequestMode) {
        if (isLoading) return
        // Offline, the request is never sent and isLoading stays false, so the user can retry. A
        // refresh shows only a toast if a list is already on screen, and otherwise shows the full
        // net-error page.
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            when (requestMode) {
                RequestMode.FIRST -> view?.showNetError()
                RequestMode.LOAD_MORE -> {
                    view?.finishLoadMore(false)
                    ToastUtil.showNoNetwork()
                }
                RequestMode.REFRESH -> {
                    view?.finishRefresh(false)
                    if (hasData) {
                        ToastUtil.showNoNetwork()
                    } else {
                        view?.showNetError()
                    }
                }
            }
            return
        }

        // Set only after the network check, and cleared in both onSuccess and onError.
        isLoading = true
        when (requestMode) {
            RequestMode.FIRST -> {
                view?.showLoading()
            }
            RequestMode.REFRESH -> {
            }
            RequestMode.LOAD_MORE -> {
            }
        }
        // Only LOAD_MORE sends the stored cursor and page; FIRST and REFRESH always ask for page 1
        // with cursor -1. The page size is 20.
        ApiClient.queryMeetingRecords(
            listType,
            lastItemId.takeIf {requestMode == RequestMode.LOAD_MORE} ?: -1,
            pageIndex.takeIf {requestMode == RequestMode.LOAD_MORE} ?: 1,
            20,
            meetingId.takeIf {meetingId != 0L}?: 0,
            startTime,
            endTime,
            object : ApiCallback<ApiResponse<MeetingResult>>(){
                override fun onSuccess(response: ApiResponse<MeetingResult>?) {
                    isLoading = false
                    val data = response?.result
                    if (response?.isSuccess == true && data != null) {
                        val empty = data.recordList.isNullOrEmpty()
                        val meetingRecordItem = data.recordList?.firstOrNull()
                        // The next cursor comes from the first record in the response: its meeting
                        // time, else its touch time, else -1 when the list is empty.
                        lastItemId = meetingRecordItem?.meetingRecord?.meetingTime?: meetingRecordItem?.touchRecord?.touchTime ?: -1
                        when (requestMode) {
                            RequestMode.FIRST -> {
                                // Page 1 has just been loaded, so the next load-more asks for page
                                // 2. REFRESH resets pageIndex the same way.
                                pageIndex = 2
                                hasData = !empty
                                view?.setData(data, true)
                                view?.hideLoading()
                                if (empty) {
                                    view?.showEmpty()
                                } else {
                                    view?.dismissNetError()
                                }
                            }
                            RequestMode.REFRESH -> {
                                pageIndex = 2
                                hasData = !empty
                                view?.setHasMore(false)
                                view?.setData(data, true)
                                if (hasData) {
                                    view?.dismissNetError()
                                } else {
                                    view?.showEmpty()
                                }
                                view?.showContent()
                            }
                            RequestMode.LOAD_MORE -> {
                                // Advances the page only after a successful load-more. A failed
                                // load-more leaves pageIndex unchanged, so the same page is
                                // requested again on retry.
                                pageIndex++
                                view?.setData(data, false)
                                view?.hideLoading()
                            }
                        }

                        view?.setHasMore(data.hasNextPage == false)
                    } else {
                        // A response marked unsuccessful, or one without a result, is handled as
                        // an error with code 0, so it never shows the toast below.
                        onError(0, response?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    isLoading = false
                    // The server message is shown only for code 200.
                    if (code == 200) {
                        ToastUtil.showMessage(message)
                    }
                    when (requestMode) {
                        RequestMode.FIRST -> {
                            view?.showNetError()
                        }
                        RequestMode.REFRESH -> {
                            view?.finishRefresh(false)
                            // A failed refresh keeps the current list on screen and shows the
                            // error page only when no data has loaded yet.
                            if (!hasData) {
                                view?.showNetError()
                            }
                        }
                        RequestMode.LOAD_MORE -> {
                            view?.finishLoadMore(false)
                        }
                    }
                }
            }
        )
    }

    /**
     * Runs callback only after the config request succeeds with a result. If the device is offline
     * or the config request fails, the net-error page is shown and no records load.
     */
    private fun loadThen(callback: () -> Unit) {
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            view?.showNetError()
            return
        }
        view?.showLoading()
        ApiClient.queryMeetingConfig(object : ApiCallback<ApiResponse<ReceiptInfo>>() {
            override fun onSuccess(response: ApiResponse<ReceiptInfo>?) {
                if (response?.isSuccess == true && response.result != null) {
                    view?.dismissNetError()
                    response.result?.let {
                        // The records load starts before the view receives the config item.
                        callback()
                        view?.onItemSelected(it)
                    }
                } else {
                    view?.showNetError()
                }
            }

            override fun onError(code: Int, message: String?) {
                view?.showNetError()
            }

        })
    }

    fun loadMore() {
        if (isLoading) return
        fetchData(RequestMode.LOAD_MORE)
    }

    override fun onLoadSuccess(data: Void?) {}

    override fun onLoadError(code: Int, message: String?) {}

    companion object
}
