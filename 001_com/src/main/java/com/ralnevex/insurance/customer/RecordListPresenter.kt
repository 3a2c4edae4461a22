/*
 * Loads one page of plan talk records for a time window and passes the result to a countdown view.
 * loadRecords stores its arguments before calling ApiClient, so refresh can repeat the last
 * request; a refresh before any load sends zero for every parameter. On success the view gets the
 * result and a clock reading for its countdown. On failure a toast is shown, then loadMode decides
 * between the network-error screen and onCountdownFinished.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class RecordListPresenter(view: TourCardCountdownView) :
    BasePresenter<Any?, TourCardCountdownView>(view) {

    private var startTime: Long = 0
    private var endTime: Long = 0
    private var pageIndex: Int = 0
    private var loadMode: Int = 0

    fun loadRecords(startTime: Long, endTime: Long, pageIndex: Int, loadMode: Int) {
        this.startTime = startTime
        this.endTime = endTime
        this.pageIndex = pageIndex
        this.loadMode = loadMode
        ApiClient.getPlanTalkList(startTime, endTime, pageIndex, loadMode, object : ApiCallback<ApiResponse<TalkInfoResult>>() {
            override fun onSuccess(response: ApiResponse<TalkInfoResult>?) {
                if (response?.isSuccess == true && response.result != null) {
                    attachedView?.dismissNetError()

                    response.result?.let {
                        // The server's timestamp is used when present; a missing or non-numeric
                        // value falls back to the device clock.
                        val currentTimestamp = try {
                            response.timestamp?.toLong() ?: System.currentTimeMillis()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            System.currentTimeMillis()
                        }
                        attachedView?.showCountdown(it, currentTimestamp)
                    }
                } else {
                    // A failed or empty response goes through the same path as a transport error,
                    // with code 0.
                    onError(0, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                ToastUtil.show(message)

                // Reads the presenter's field, set by loadRecords before the request; mode 1 shows
                // the retry screen, any other mode ends the countdown.
                if (this@RecordListPresenter.loadMode == 1) {
                    attachedView?.let {
                        it.showNetError()
                    }
                } else {
                    attachedView?.onCountdownFinished()
                }
            }
        })
    }

    override fun refresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadRecords(startTime, endTime, pageIndex, loadMode)
        } else {
            attachedView?.let {
                it.showNetError()
            }
        }
    }

    override fun handleResult(data: Any?) {
        // No-op
    }

    override fun handleError(code: Int, message: String?) {
        // No-op
    }
}
