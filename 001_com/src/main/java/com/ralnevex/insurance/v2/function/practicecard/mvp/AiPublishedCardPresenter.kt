/*
 * Loads a paged list of published cards into the attached view and polls the server for the
 * progress of cards that are still transcoding. requestData checks connectivity and calls
 * queryUgcDetailList with the current cursor, page number and page size. It then sends the result
 * to the view in a way that depends on whether the request is a first load, a refresh or a
 * load-more. The entry points and the callback share the isLoading, cursor and pageNum fields, and
 * isLoading makes further requests return early while one is in flight. checkTranscodingItemUpdate
 * runs apart from the list and loops while the view's lifecycle stays at least STARTED.
 */
package com.ralnevex.insurance.v2.function.practicecard.mvp

import androidx.lifecycle.Lifecycle
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.customer.AiPublishedCardView
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.NetworkUtils
import com.customer.PageListView
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UgcResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class AiPublishedCardPresenter(aiPublishedCardView: AiPublishedCardView) : BasePresenter<Any, AiPublishedCardView>(aiPublishedCardView) {
    /**
     * Each successful response sets this to the first record's cardId, and a refresh clears it
     * before sending the query.
     */
    private var cursor: Long? = null
    /**
     * The refresh entry points reset this to 1, and only a refresh that returned records
     * increments it.
     */
    private var pageNum: Int = 1
    private val pageSize = 20

    // 加载状态控制
    private var isLoading = false

    // 请求数据方法
    private fun requestData(mode: RequestMode) {
        // When offline, no request is sent and isLoading is never set, so each mode only closes
        // its own indicator or shows the error page.
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            when (mode) {
                RequestMode.FIRST -> {
                    view?.showNetError()
                }
                RequestMode.REFRESH -> {
                    (view as? PageListView)?.finishRefresh(false)
                    ToastUtil.showNoNetwork()
                }
                RequestMode.LOAD_MORE -> {
                    (view as? PageListView)?.finishLoadMore(false)
                    ToastUtil.showNoNetwork()
                }
                else -> {}
            }
            return
        }
        // This stays true until onSuccess or onError clears it, so repeated refresh or loadMore
        // calls are dropped meanwhile.
        isLoading = true
        when (mode) {
            RequestMode.FIRST -> {
                view?.showLoading()
            }

            RequestMode.REFRESH -> {
                cursor = null
            }
            else -> {}
        }
        ApiClient.queryUgcDetailList(cursor, pageNum, pageSize, object : ApiCallback<ApiResponse<UgcResultData>>() {
            override fun onSuccess(t: ApiResponse<UgcResultData>?) {
                if (t?.isSuccess == true && t.result != null) {
                    isLoading = false
                    val records = t.result?.dataList ?:  listOf()
                    // An empty page leaves the cursor null.
                    cursor = records.firstOrNull()?.cardId

                    when (mode) {
                        RequestMode.FIRST -> {
                            view?.setData(records, true)
                            view?.hideLoading()
                            // With zero records the empty state is shown after hideLoading;
                            // otherwise any earlier network error page is dismissed.
                            if (records.isEmpty()) view?.showEmpty() else view?.dismissNetError()
                        }
                        RequestMode.LOAD_MORE -> {
                            view?.setData(records, false)
                            view?.hideLoading()
                            // A null haveNextPage does not mark the end here, because only an
                            // explicit false compares equal.
                            view?.setNoMoreData(t.result?.haveNextPage == false)
                        }
                        RequestMode.REFRESH -> {
                            view?.setNoMoreData(false)
                            view?.setData(records, true)
                            if (records.isNotEmpty()) {
                                pageNum++
                                view?.dismissNetError()
                            } else view?.showEmpty()
                            view?.showContent()
                        }

                        else -> {}
                    }
                    // 最后一页
                    if (records.size < pageSize) {
                        // This runs after every mode's branch. For example, with pageSize 20 a
                        // page of 12 records marks no more data even after a refresh has just set
                        // it to false.
                        view?.setNoMoreData(true)
                    }
                } else {
                    // A failed or result-less response goes to onError with code 0, so no toast is
                    // shown for it.
                    onError(0, t?.message)
                }
            }

            override fun onError(code: Int, msg: String?) {
                isLoading = false
                // Only code 200 turns the message into a toast.
                if (code == 200) {
                    ToastUtil.showToast(msg)
                }
                when (mode) {
                    RequestMode.FIRST -> {
                        view?.showNetError()
                    }
                    RequestMode.REFRESH -> {
                        view?.finishRefresh(false)
                        // The error page appears only while pageNum is still 1; otherwise only the
                        // refresh indicator is closed.
                        if (pageNum == 1) {
                            view?.showNetError()
                        }
                    }
                    RequestMode.LOAD_MORE -> {
                        view?.finishLoadMore(false)
                    }
                    else -> {}
                }
            }
        })
    }

    override fun onModelChanged(model: Any?) {}

    fun onModelError(code: Int, msg: String?) {}

    override fun refresh() {
        if (isLoading) return
        pageNum = 1
        requestData(RequestMode.REFRESH)
    }

    fun loadMore() {
        if (isLoading) return
        requestData(RequestMode.LOAD_MORE)
    }

    // 从第一页刷新的方法
    fun refreshFromFirstPage() {
        // This does the same as refresh: reset pageNum and request in REFRESH mode.
        if (isLoading) return
        pageNum = 1
        requestData(RequestMode.REFRESH)
    }

    /**
     * The value is in seconds and is replaced by the server's timeInterval after each successful
     * poll.
     */
    private var pollInterval = 5

    /**
     * 查询正在转码的item任务信息
     */
    fun checkTranscodingItemUpdate() {
        view?.lifecycleScope?.launchWhenResumed {
            while (true) {
                // For example, a timeInterval of 2 gives 2000 ms, which is raised to 5000, while
                // 10 waits 10 s.
                delay((pollInterval * 1000L).coerceAtLeast(5000L))
                val transcodingIds = view?.getTranscodingIds()
                // With no ids or no network, the round is skipped but the loop keeps waiting.
                if (!transcodingIds.isNullOrEmpty() && NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
                    try {
                        // The call runs on IO, and any exception is swallowed, so a failed poll
                        // simply waits for the next round.
                        val queryUgcCardResponse = withContext(Dispatchers.IO) {
                            ApiClient.getUgcCardProcess(transcodingIds)
                        }
                        queryUgcCardResponse.body()?.let { response ->
                            if (response.isSuccess) {
                                response.result?.let { result ->
                                    pollInterval = result.timeInterval ?: 5
                                    withContext(Dispatchers.Main) {
                                        view?.updateProcessResult(result.processResult)
                                    }
                                }
                            }
                        }
                    } catch (_: Exception) {
                    }
                }
                // 跳出循环的条件：Lifecycle状态低于STARTED
                if (view?.lifecycle2?.currentState?.isAtLeast(Lifecycle.State.STARTED) != true) {
                    // The loop also ends when the view or its lifecycle is null, because the check
                    // is not true then.
                    break
                }
            }
        }
    }
}
