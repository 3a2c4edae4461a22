/*
 * Forwards ApiResponse<Any> results to an optional Callback; a null callback makes showError and
 * onSuccess silently do nothing.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback250(private val callback: Callback<ApiResponse<Any>>?) : ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        callback?.onSuccess(response)
    }
}
