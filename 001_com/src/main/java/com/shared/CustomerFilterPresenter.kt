/*
 * Sends one filtered customer list request at a time and passes its page to the view. The loading
 * flag is set before the request and cleared in both callbacks. Only a FIRST load checks the
 * network, shows the loading page and falls back to the error page on failure. Refresh (DOWN) and
 * next page (UP) only stop their indicators through finishLoading.
 */
package com.shared

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CustomerListResultEntity
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.NetworkUtils2

/**
 * Loads the customer list under the filters of CustomerFilterActivity (the same customer list
 * query as the category list, with worth types and a coin range).
 */
class CustomerFilterPresenter(view: CustomerFilterView) : BasePresenter<Any, CustomerFilterView>(view) {

    /**
     * True while a request is in flight; further calls return without sending anything.
     */
    private var loading = false

    /** [operate]: FIRST (shows the loading page), DOWN (refresh) or UP (next page). -1 leaves a coin bound open. */
    fun loadCustomerList(customerTypes: List<Int>?, costTypes: List<Int>?, minCoins: Int, maxCoins: Int, page: Int, operate: String) {
        // Only the first load checks the network and shows the loading page. Refresh and next page
        // go straight to the request.
        if (operate == "FIRST") {
            if (!NetworkUtils2.isNetworkConnected(InsuranceApplication.application)) {
                getView()?.showNetError()
                return
            }
            getView()?.showLoading()
        }
        // This check comes after showLoading. A FIRST call made during a running request shows the
        // loading page, which that request's reply then dismisses.
        if (loading) {
            return
        }
        loading = true
        // An empty type list is sent as null, the same as passing no list at all.
        InsuranceApi.queryCustomerListNew(1, customerTypes?.takeIf { it.isNotEmpty() }, costTypes?.takeIf { it.isNotEmpty() },
            minCoins, maxCoins, null, page, object : ApiCallback<ApiResponse<CustomerListResultEntity>>() {
                override fun onSuccess(result: ApiResponse<CustomerListResultEntity>?) {
                    loading = false
                    getView()?.dismissLoading()
                    // Success needs both the flag and a result. Otherwise the indicators stop, but
                    // no error page is shown, even on FIRST.
                    if (result != null && result.isSuccess && result.result != null) {
                        getView()?.dismissNetError()
                        getView()?.onDataLoaded(result.result, operate, result.timestamp)
                    } else {
                        getView()?.finishLoading()
                    }
                }

                override fun onError(code: Int, message: String?) {
                    loading = false
                    getView()?.dismissLoading()
                    getView()?.finishLoading()
                    // Only a failed first load shows the error page. A failed refresh or next page
                    // keeps the current list.
                    if (operate == "FIRST") {
                        getView()?.showNetError()
                    }
                }
            })
    }
}
