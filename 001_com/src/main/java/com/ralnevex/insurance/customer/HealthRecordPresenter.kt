/*
 * Pages through health evaluation records of one type, 20 per request, and moves the view between
 * loading, content, empty, error and no-more states. loadFirstPage, loadMore and refresh share the
 * loading flag, so each returns at once while a request runs. requestData picks the page and calls
 * FeedbackApi. Its callback clears loading, stores the server's page index and updates the view
 * for the request's mode.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.health.evaluate.entity.HealthEvaluateRecordEntity

class HealthRecordPresenter(view: HealthEvaluateRecordCallback, private val type: String)
     :
    BasePresenter<Any?, HealthEvaluateRecordCallback?>(view) {


    /**
     * Set only by refresh results. A later failed refresh uses it to choose between a toast and
     * the full error page.
     */
    private var hasData = false

    /**
     * Page index last reported by the server. Load-more asks for this plus one, so page 2 follows
     * page 1.
     */
    private var pageIndex = 0

    /**
     * Set just before the API call and cleared first thing in both callbacks.
     */
    private var loading = false

    fun loadFirstPage() {
        if (loading){
            return
        }
        requestData(RequestMode.FIRST)

    }

    /**
     * 加载下一页
     */
    fun loadMore() {
        if (loading){
            return
        }
        requestData(RequestMode.LOAD_MORE)

    }

    /**
     * 刷新
     */
    override fun refresh() {
        if (loading){
            return
        }
        requestData(RequestMode.REFRESH)
    }

    fun requestData(mode: RequestMode) {
        // Here no request is sent and loading stays false, so each mode only shows its failure
        // state.
        if (!isAppActive(MainApplication.getApplication())) {
            when (mode) {
                RequestMode.FIRST -> view()?.showNetError()
                RequestMode.LOAD_MORE -> {
                    view()?.setLoadMoreEnabled(false)
                    ToastUtil.showError()
                }
                RequestMode.REFRESH -> {
                    view()?.setRefreshing(false)
                    if (hasData) {
                        ToastUtil.showError()
                    } else {
                        view()?.showNetError()
                    }
                }
                else -> { }
            }
            return
        }
        val nextPage: Int = pageIndex + 1
        // First load and refresh both restart at page 0; only load-more moves forward.
        val page = if ((mode === RequestMode.LOAD_MORE)) nextPage else 0
        loading = true
        if (mode === RequestMode.FIRST) {
            view()?.showLoading()
        }
        FeedbackApi.queryEvaluateRecords(type, page, 20, object : ApiCallback<ApiResponse<HealthEvaluateRecordsListResponseEntity>>() {

            override fun onError(code: Int, message: String?) {
                loading = false
                // Code 200 only comes from onSuccess for a rejected response, so the server's
                // message is shown. Other codes get the generic error.
                if (code == 200){
                    ToastUtil.showError(message)
                }else{
                    ToastUtil.showError()
                }
                when (mode) {
                    RequestMode.FIRST -> {
                        view()?.showNetError()
                    }
                    RequestMode.LOAD_MORE -> {
                        view()?.setLoadMoreEnabled(false)
                    }
                    RequestMode.REFRESH -> {
                        view()?.setRefreshing(false)
                        if (!hasData) {
                            view()?.showNetError()
                        }
                    }
                    else -> { }
                }
            }

            override fun onSuccess(response: ApiResponse<HealthEvaluateRecordsListResponseEntity>?) {
                loading = false
                if (response != null && response.isSuccess && response.result != null) {
                    val data: HealthEvaluateRecordsListResponseEntity? = response.result
                    val content: List<HealthEvaluateRecordEntity> = data?.recordInfoList ?: emptyList()
                    // Storing the server's index keeps the next load-more in step with what was
                    // actually returned.
                    pageIndex = if (data != null) data.pageIndex else page
                    when (mode) {
                        RequestMode.FIRST -> {
                            view()?.setData(content, true)
                            view()?.showContent()
                            if (content.isEmpty()) {
                                view()?.showEmpty()
                            } else {
                                view()?.dismissNetError()
                            }
                        }
                        RequestMode.LOAD_MORE -> {
                            view()?.setData(content, false)
                            view()?.showContent()
                        }
                        RequestMode.REFRESH -> {
                            hasData = content.isNotEmpty()
                            // Clears the end-of-list flag for the new list; the check after the
                            // switch sets it again when hasNextPage is false.
                            view()?.setNoMoreData(false)
                            view()?.setData(content, true)
                            if (hasData) {
                                view()?.dismissNetError()
                            } else {
                                view()?.showEmpty()
                            }
                            view()?.finishRefresh()
                        }
                        else -> { }
                    }
                    // Runs after every mode, so any page without a next page ends load-more.
                    if (data != null && !data.hasNextPage) {
                        view()?.setNoMoreData(true)
                    }
                } else {
                    // Sends an unsuccessful or empty response through the same error path as a
                    // network failure.
                    onError(200, response?.message)
                }
            }
        })
    }

    override fun onData(data: Any?) {

    }

    override fun onError(code: Int, msg: String?) {

    }

    companion object
}
