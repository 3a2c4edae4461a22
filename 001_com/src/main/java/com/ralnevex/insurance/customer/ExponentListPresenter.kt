/*
 * Loads pages of phone visit records for a time window and drives the view's loading, empty, error
 * and paging states. start, refresh and loadMore all call requestData with a mode, and the loading
 * flag drops new calls while a request is in flight. The callback inside requestData sets the next
 * page number and the view state for that mode. A non-null filter switches the query from the
 * category to the filter's phone.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.PhoneVisitRecordListH5Entity as OrderQuery
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import java.util.concurrent.TimeUnit

class ExponentListPresenter(
        viewCustomer: InsuranceEntranceContract,
        private val categoryId: Long,
        private val limitEnabled: Boolean,
        private val filter: OrderQuery?
) : BasePresenter<Any, InsuranceEntranceContract>(viewCustomer) {

    /**
     * Set just before the query is sent and cleared in both callback paths; the no-network branch
     * returns before setting it.
     */
    private var loading = false
    /**
     * Only a successful refresh updates this; it decides whether a failed refresh shows a toast or
     * the full error screen.
     */
    private var hasData = false
    private var pageIndex = 1
    /**
     * The window runs from the start of the day six days before today to the last millisecond of
     * today, which is seven days in all. Both fields are public, so a caller can change them
     * before the next request.
     */
    var startTime = DateUtils2.getTodayStartMillis() - TimeUnit.DAYS.toMillis(6)
    var endTime = DateUtils2.getTomorrowStartMillis() - 1

    override fun refresh() {
        if (loading) return
        requestData(RequestMode.REFRESH)
    }

    fun loadMore() {
        if (loading) return
        requestData(RequestMode.LOAD_MORE)
    }

    override fun start() {
        if (loading) return
        requestData(RequestMode.FIRST)
    }

    override fun onResult(code: Int, message: String?) {

    }

    override fun onDataLoaded(data: Any?) {

    }

    fun requestData(mode: RequestMode) {
        // 无网络判断
        if (!NetworkUtils2.isNetworkAvailable(InsuranceApplication.application)) {
            // Each mode stops its own indicator before reporting the missing network, so no
            // spinner is left running.
            when (mode) {
                RequestMode.FIRST -> getView()?.showNetError()
                RequestMode.REFRESH -> {
                    getView()?.setRefreshing(false)
                    if (hasData) ToastUtil.showNoNetwork()
                    else getView()?.showNetError()
                }
                RequestMode.LOAD_MORE -> {
                    getView()?.setLoadingMore(false)
                    ToastUtil.showNoNetwork()
                }
            }
            return
        }

        loading = true

        when (mode) {
            RequestMode.FIRST -> getView()?.showLoading()
            RequestMode.REFRESH -> {
            }
            RequestMode.LOAD_MORE -> {
            }
        }

        // The callback captures mode, so each response is handled the way its own request was
        // started.
        val callback = object : ApiCallback<ApiResponse<OrderListData>>() {
            override fun onSuccess(response: ApiResponse<OrderListData>?) {
                loading = false

                val result = response?.result
                // A null response, a failed flag or a missing result all go to onError with state
                // 0, which skips the message toast.
                if (response != null && response.isSuccess() && result != null) {
                    val orders = result.recordList ?: listOf()
                    when (mode) {
                        RequestMode.FIRST -> {
                            // the next page to request after the first one
                            pageIndex = 2
                            getView()?.setData(result, true)
                            getView()?.hideLoading()
                            if (orders.isEmpty()) getView()?.showEmpty()
                            else getView()?.dismissNetError()
                        }
                        RequestMode.REFRESH -> {
                            pageIndex = 2
                            hasData = orders.isNotEmpty()
                            getView()?.setHasMore(false)
                            getView()?.setData(result, true)
                            if (orders.isEmpty()) getView()?.showEmpty()
                            else getView()?.dismissNetError()
                            getView()?.showContent()
                        }
                        RequestMode.LOAD_MORE -> {
                            // Example: after the first page pageIndex is 2, load-more requests
                            // page 2, and on success it becomes 3.
                            pageIndex++
                            getView()?.setData(result, false)
                            getView()?.hideLoading()
                        }
                    }

                    getView()?.setHasMore(result.haveNextPage == false) // 当haveNextPage为false时表示已经是最后一页数据

                } else {
                    onError(0, response?.message)
                }
            }

            override fun onError(state: Int, message: String?) {
                loading = false

                // Only state 200 shows the server message as a toast.
                if (state == 200) ToastUtil.showToast(message)

                when (mode) {
                    RequestMode.FIRST -> getView()?.showNetError()
                    RequestMode.REFRESH -> {
                        getView()?.setRefreshing(false)
                        if (hasData.not()) getView()?.showNetError()
                    }
                    RequestMode.LOAD_MORE -> getView()?.setLoadingMore(false)
                }
            }
        }

        // First load and refresh always ask for page 1; only load-more uses the stored page index.
        val pageNumber = if (mode == RequestMode.LOAD_MORE) pageIndex else 1
        // Without a filter the query uses the category; with one it passes category 0 and the
        // filter's phone. When limitEnabled is true the last argument is null, otherwise it is 1.
        if (filter == null) {
            ApiClient.queryPhoneVisits(pageNumber, categoryId, null, startTime, endTime, if (limitEnabled) null else 1, callback)
        } else {
            ApiClient.queryPhoneVisits(pageNumber, 0, filter.phone, startTime, endTime, if (limitEnabled) null else 1, callback)
        }
    }

    companion object
}
