/*
 * Forwards untyped ApiResponse<Any> results to the wrapped ApiCallback, mapping showError to
 * onError and passing successes through.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback95(
    private val callback: ApiCallback<ApiResponse<Any>>
) : ResponseCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        callback.onSuccess(response)
    }
}
