/*
 * Fetches a page of talk data for a time window and hands it to the ContentView, remembering the
 * last request so that reload can repeat it. loadData stores its arguments in fields and then
 * calls ApiClient.getMorePlanTalks. The callback's onSuccess passes the result and a timestamp to
 * the view, or sends failures to onError. The refresh flag picks the UI path: a loading indicator
 * for a refresh, and the error view otherwise.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.TalkInfo as ContentData

class ProfilePresenter(view: ContentView) :
    BasePresenter<Any, ContentView>(view) {

    /**
     * Only loadData sets these fields, so a reload before the first loadData sends zeros and
     * false.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var duration: Long = 0
    private var pageSize: Int = 0
    private var refresh: Boolean = false

    override fun onLoaded(t: Any?) {

    }

    override fun onFailed(code: Int, msg: String?) {
    }

    /**
     * With no network, this shows a toast and sends no request.
     */
    override fun reload() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadData(startTime, endTime, duration, pageSize, refresh)
        } else {
            ToastUtil.showNetworkError()
        }
    }

    fun loadData(startTime: Long, endTime: Long, duration: Long, pageSize: Int, refresh: Boolean = false) {
        this.duration = duration
        this.pageSize = pageSize
        this.startTime = startTime
        this.endTime = endTime
        this.refresh = refresh
        if (refresh) {
            view?.showLoading()
        }
        // The fifth argument is always 0 here.
        ApiClient.getMorePlanTalks(startTime, endTime, duration, pageSize, 0, object: ApiCallback<ApiResponse<ContentData>>() {
            override fun onSuccess(result: ApiResponse<ContentData>?) {
                if (refresh) {
                    view?.dismissNetError()
                }
                if (result?.isSuccess == true) {
                    if (result.result != null) {
                        result.result?.let {
                            if (refresh) {
                                view?.dismissNetError()
                            }
                            // Falls back to the device clock when the server timestamp is missing
                            // or is not a number; for example, "abc" fails toLong, the stack trace
                            // is printed and the local time is kept.
                            var timestamp = System.currentTimeMillis()
                            result.timestamp?.run {
                                try {
                                    timestamp = this.toLong()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            view?.showData(it, timestamp)
                        }
                    } else {
                        // A successful response with a null result is treated as an error, with
                        // code 0.
                        onError(0, result.message)
                    }
                } else {
                    onError(0, result?.message)
                }
            }

            // On a refresh, this only dismisses the loading indicator and shows no error view.
            override fun onError(code: Int, message: String?) {
                if (refresh) {
                    view?.dismissLoading()
                } else {
                    view?.showError()
                }
            }

        })

    }
}
