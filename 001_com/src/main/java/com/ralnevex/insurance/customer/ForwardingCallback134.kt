/*
 * Relays a CustomerListResultEntity result to the wrapped callback: showError becomes a call to
 * its onError, and onSuccess hands over the same response object without change.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback134(private val callback: ApiCallback<ApiResponse<CustomerListResultEntity>>) : ApiCallback<ApiResponse<CustomerListResultEntity>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<CustomerListResultEntity>) {
        callback.onSuccess(response)
    }
}
