/*
 * Forwards an untyped Any result to the wrapped callback: showError is routed to its onError, and
 * onSuccess passes the response on unchanged.
 */
package com.ralnevex.insurance.customer

class ObjectForwardingCallback129(private val callback: ApiCallback<ApiResponse<Any>>) : ApiCallback<ApiResponse<Any>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        callback.onSuccess(response)
    }
}
