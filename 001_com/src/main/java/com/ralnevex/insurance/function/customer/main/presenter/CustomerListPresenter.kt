/*
 * Verifies one customer with the server before the list view updates it. When isAppActive() is
 * true, a loading indicator shows and the customer ID is sent for checking. A successful response
 * updates the item at the given position. Response code 1300405 instead hands the customer to
 * onDataLoaded and deletes it from the local store, and every failure ends with a dismissed loader
 * and a toast.
 */
package com.ralnevex.insurance.function.customer.main.presenter

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.function.customer.main.helper.TotalCustomerHelper
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ContentCallback2
import com.ralnevex.insurance.customer.Customer
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.isAppActive
import kotlinx.coroutines.launch

class CustomerListPresenter(view: ContentCallback2) : BasePresenter<Any, ContentCallback2>(view) {
    override fun onRefresh() {}
    override fun onData(o: Any?) {}
    override fun onError(code: Int, msg: String?) {}
    fun checkCustomer(position: Int, entity: Customer) {
        // When isAppActive() is false, only a no-network toast is shown, so no loading indicator
        // is ever started.
        if (!BrBaseModuleApplication.initModule().isAppActive()) {
            ToastUtil.showNoNetwork()
            return
        }

        getView()?.showLoading()
        InsuranceApi.checkCustomerInfo(entity.customerId, object : ApiCallback<ApiResponse<Any>>() {
            override fun onSuccess(response: ApiResponse<Any>?) {
                if (response?.isSuccess == true) {
                    getView()?.dismissLoading()
                    getView()?.onItemChanged(position, entity)
                } else {
                    // Only code 1300405 leads to the local cleanup; any other failure goes
                    // straight to the error path.
                    val isNotPossess = response?.code == 1300405
                    if (isNotPossess) {
                        getView()?.onDataLoaded(entity)
                        //删除本地的
                        getView()?.lifecycleScope?.launch {
                            val id = entity.customerId
                            TotalCustomerHelper.delete2DB(id)
                        }
                    }
                    // This resolves to the callback's own onError below, not the presenter's empty
                    // one, so loading is dismissed and the server message is toasted.
                    onError(0, response?.message)
                }
            }

            override fun onError(code: Int, msg: String?) {
                getView()?.dismissLoading()
                ToastUtil.show(msg)
            }
        })
    }
}
