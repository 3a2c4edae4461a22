/*
 * Relays CustomerListResultEntity responses from an ApiCallback to a Callback, with the same
 * pass-through behaviour as CustomerListResultEntityCallback.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.CustomerListResultEntity

class CustomerListResultEntityCallback2(private val callback: Callback<ApiResponse<CustomerListResultEntity>>) :
    ApiCallback<ApiResponse<CustomerListResultEntity>>() {

    /**
     * Errors reach onError with their code and message unchanged.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CustomerListResultEntity>) {
        callback.onSuccess(response)
    }
}
