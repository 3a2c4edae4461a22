/*
 * Relays TotalCustomerListResultEntity results to a wrapped callback; it only forwards, so any
 * handling of empty or failed results is left to the receiving callback.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.TotalCustomerListResultEntity

class TotalCustomerListCallback(private val callback: ResultCallback<ApiResponse<TotalCustomerListResultEntity>>) :
    ApiCallback<ApiResponse<TotalCustomerListResultEntity>>() {

    /**
     * Errors pass to onError as received.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<TotalCustomerListResultEntity>) {
        callback.onSuccess(response)
    }
}
