/*
 * Forwards untyped ApiResponse<Any> results to a Callback, turning showError into onError and
 * passing success responses straight through.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback245(private val callback: Callback<ApiResponse<Any>>) : ApiCallback<ApiResponse<Any>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        callback.onSuccess(response)
    }
}
