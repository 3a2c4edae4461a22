/*
 * Wraps a Callback so it can receive CustomerListResultEntity responses through the ApiCallback
 * interface, relaying errors and successes one to one.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.CustomerListResultEntity

class CustomerListResultEntityCallback(private val callback: Callback<ApiResponse<CustomerListResultEntity>>) :
    ApiCallback<ApiResponse<CustomerListResultEntity>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * The ApiResponse is not unwrapped or inspected before it is forwarded.
     */
    override fun onSuccess(response: ApiResponse<CustomerListResultEntity>) {
        callback.onSuccess(response)
    }
}
