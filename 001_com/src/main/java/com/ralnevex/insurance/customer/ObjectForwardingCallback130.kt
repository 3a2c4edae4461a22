/*
 * Relays an untyped Any result to a callback that may be null. A null response is passed on, and
 * when the callback is null nothing happens.
 */
package com.ralnevex.insurance.customer

class ObjectForwardingCallback130(private val callback: ApiCallback<ApiResponse<Any>>?) : ApiCallback<ApiResponse<Any>>() {
    override fun showError(statusCode: Int, message: String) {
        callback?.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<Any>?) {
        callback?.onSuccess(response)
    }
}
