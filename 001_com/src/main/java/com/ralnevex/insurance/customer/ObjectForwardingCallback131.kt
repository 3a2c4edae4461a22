/*
 * Forwards an untyped Any result to the wrapped callback. showError goes to its onError, and
 * onSuccess accepts a null response and passes it on.
 */
package com.ralnevex.insurance.customer

class ObjectForwardingCallback131(private val callback: ApiCallback<ApiResponse<Any>>) : ApiCallback<ApiResponse<Any>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<Any>?) {
        callback.onSuccess(response)
    }
}
