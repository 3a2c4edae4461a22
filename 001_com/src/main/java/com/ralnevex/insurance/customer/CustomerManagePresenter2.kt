/*
 * Presenter that drives the customer search screen's loading. On start it picks one of three ways
 * to get customer data, based on TotalCustomerHelper's flags. Separately, it asks the server for a
 * visit-info count and uses it to set the view's refreshing state. All view calls go through a
 * nullable view, so they are skipped when none is attached.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.function.customer.main.helper.TotalCustomerHelper
import com.ralnevex.insurance.function.customer.main.helper.TotalCustomerHelperCallback

class CustomerManagePresenter2 internal constructor(v: SearchResultView) : BasePresenter<Any, SearchResultView>(v) {

    override fun onStart() {
        fetchCustomerData()
    }

    fun fetchCustomerData() {
        Logger.withTag("dev").logDebug("CustomerManagePresenter-----getCustomerData")
        // Checked before hasNext, so while syncing only the loading state is shown and no new
        // request starts.
        if (TotalCustomerHelper.syncing) {
            Logger.withTag("dev").logDebug("CustomerManagePresenter-----getCustomerData-- isLoading")
            view?.showLoading()
        } else if (!TotalCustomerHelper.hasNext) {
            Logger.withTag("dev").logDebug("CustomerManagePresenter-----getCustomerData--isLoadedDataSuccess")
            view?.showLoading()
            TotalCustomerHelper.getServerTotalCustomer()
        } else {
            Logger.withTag("dev").logDebug("CustomerManagePresenter-----getCustomerData--else")
            view?.showLoading()
            // The customer categories first; their callback goes on with the customers.
            ApiClient.queryCustomerFeature(TotalCustomerHelperCallback(null))
        }
    }

    fun fetchUploadEnabled() {
        ApiClient.queryAgentPhoneVisitInfo(object : ApiCallback<ApiResponse<CustomerVisitInfoCountResult>>() {
            override fun onSuccess(customerVisitInfoCountResultApiResponse: ApiResponse<CustomerVisitInfoCountResult>?) {

                // A null or failed response leaves the view untouched; a count of 3 sets
                // refreshing to true, and a count of 0 sets it to false.
                if (customerVisitInfoCountResultApiResponse?.isSuccess ?: false) {
                    customerVisitInfoCountResultApiResponse?.result?.count?.let {
                        view?.setRefreshing(it>0)
                    }
                }
            }

            override fun onError(errorCode: Int, messgage: String?) {
            }
        })
    }

    override fun onError(errorCode: Int, messgage: String?) {

    }

    override fun onResult(result: Any) {

    }
}
