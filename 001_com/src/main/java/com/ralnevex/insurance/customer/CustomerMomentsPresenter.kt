/*
 * Loads a customer's moment records page by page and drives a list view through three modes: first
 * load, pull-to-refresh and load-more. The public entry points return early while a request is in
 * flight, and each passes its mode into loadData, which checks connectivity, adjusts the page
 * counter and calls the records API with a page size of 20. The callbacks clear the in-flight
 * flag, then replace the list or append to it, switch between empty, error and content states, and
 * end load-more on an empty page or when the server reports no next page. The page counter and
 * hasData are shared by all three modes.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.fragment.CustomerDetailsMomentsFragment

class CustomerMomentsPresenter(
    baseView: CustomerDetailsMomentsFragment,
    private val customerId: Long
) : BasePresenter<Any, CustomerMomentsView>(baseView) {

    override fun onFirstLoad() {
        if (loading) return
        loadData(RequestMode.FIRST)
    }

    /**
     * One-based page number of the latest request. FIRST and REFRESH reset it to 1, and LOAD_MORE
     * increments it before sending.
     */
    private var page: Int = 0
    /**
     * Set just before the API call and cleared first thing in both callbacks, so the entry points
     * start only one request at a time.
     */
    private var loading: Boolean = false
    /**
     * True when the last first-page result had items. On a failed refresh it decides between a
     * toast that keeps the list and a full error screen.
     */
    private var hasData: Boolean = false

    override fun refresh() {
        if (loading) return
        loadData(RequestMode.REFRESH)
    }

    fun loadMore() {
        if (loading) return
        loadData(RequestMode.LOAD_MORE)
    }

    fun loadData(requestMode: RequestMode) {
        // When offline, nothing is sent, and neither loading nor page changes.
        if (!NetworkUtils.isConnected(InsuranceApplication.application)) {
            when (requestMode) {
                RequestMode.FIRST -> view?.showNetError()
                RequestMode.LOAD_MORE -> {
                    view?.finishLoadMore(false)
                    ToastUtil.showNetworkError()
                }
                RequestMode.REFRESH -> {
                    view?.finishRefresh(false)
                    if (hasData) {
                        ToastUtil.showNetworkError()
                    } else {
                        view?.showNetError()
                    }
                }
            }
            return
        }
        loading = true
        when (requestMode) {
            RequestMode.FIRST -> {
                page = 1
                view?.showLoading()
            }
            RequestMode.LOAD_MORE -> page++
            RequestMode.REFRESH -> page = 1
        }
        // Page size is fixed at 20.
        ApiClient.queryCustomerRecords(customerId, page, 20, object : ApiCallback<ApiResponse<RecordListEntity>>() {
            override fun onSuccess(response: ApiResponse<RecordListEntity>?) {
                loading = false
                val moment = response?.result
                // A missing body, a failure flag or a null result is sent to onError with code
                // 200, so the server message is toasted and mode-specific recovery runs.
                if (response == null || !response.isSuccess || moment == null) {
                    onError(200, response?.message)
                    return
                }
                // A null list counts as an empty page.
                val moments = (moment.operateRecordList ?: emptyList()).toMutableList()
                when (requestMode) {
                    RequestMode.FIRST -> {
                        hasData = moments.isNotEmpty()
                        view?.showMoments(moments, true)
                        view?.loadMoreComplete()
                        if (moments.isEmpty()) {
                            view?.showEmpty(emptyTip = InsuranceApplication.application.getString(R.string.br_m_insurance_customer_detail_moments_empty_tip))
                        } else {
                            view?.dismissNetError()
                        }
                    }
                    RequestMode.LOAD_MORE -> {
                        view?.showMoments(moments, false)
                        view?.loadMoreComplete()
                    }
                    RequestMode.REFRESH -> {
                        hasData = moments.isNotEmpty()
                        view?.setNoMoreData(false)
                        view?.showMoments(moments, true)
                        if (hasData) {
                            view?.dismissNetError()
                        } else {
                            view?.showEmpty(emptyTip = InsuranceApplication.application.getString(R.string.br_m_insurance_customer_detail_moments_empty_tip))
                        }
                        view?.refreshComplete()
                    }
                }
                // Either condition ends load-more. A null hasNextPage does not, because only an
                // explicit false matches.
                if (moments.isEmpty()) {
                    view?.loadMoreEnd()
                }
                if (moment.hasNextPage == false) {
                    view?.loadMoreEnd()
                }
            }

            override fun onError(code: Int, message: String?) {
                loading = false
                // 200: the request got an answer, but the server reported a failure
                if (code == 200) {
                    ToastUtil.show(message)
                }
                when (requestMode) {
                    RequestMode.FIRST -> {
                        view?.showNetError()
                    }
                    RequestMode.LOAD_MORE -> {
                        // Undoes the increment so the next loadMore asks for the same page again.
                        // For example, a failed request for page 3 leaves page at 2.
                        page--
                        view?.finishLoadMore(false)
                    }
                    RequestMode.REFRESH -> {
                        view?.finishRefresh(false)
                        // Existing content stays visible after a failed refresh, and the error
                        // screen appears only when nothing was loaded.
                        if (!hasData) {
                            view?.showNetError()
                        }
                    }
                }
            }
        })
    }

    /**
     * Left empty; results arrive through the callbacks in loadData.
     */
    override fun onResult(data: Any?) {

    }

    override fun onFailure(code: Int, message: String?) {

    }

    companion object
}
