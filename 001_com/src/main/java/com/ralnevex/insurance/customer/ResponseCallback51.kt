/*
 * Passes TotalCustomerUpdateResultEntity results through to the wrapped callback, sending success
 * to onSuccess and showError's code and message to onError.
 */
package com.ralnevex.insurance.customer

class ResponseCallback51(private val callback: ApiCallback<ApiResponse<TotalCustomerUpdateResultEntity>>) :
    ApiCallback<ApiResponse<TotalCustomerUpdateResultEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<TotalCustomerUpdateResultEntity>) {
        callback.onSuccess(response)
    }
}
