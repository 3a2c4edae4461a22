/*
 * Forwards ServicerInfo responses to the wrapped ApiCallback, turning showError into onError and
 * handing success responses on as received.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback92(
    private val callback: ApiCallback<ApiResponse<ServicerInfo>>
) : ResponseCallback<ApiResponse<ServicerInfo>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ServicerInfo>) {
        callback.onSuccess(response)
    }
}
