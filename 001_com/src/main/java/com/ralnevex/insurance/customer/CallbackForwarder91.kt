/*
 * Forwards ApiResponse<Any> results and errors from an ApiCallback to the wrapped Callback without
 * looking at the payload.
 */
package com.ralnevex.insurance.customer

class CallbackForwarder91(private val callback: Callback<ApiResponse<Any>>) : ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<Any>) {
        callback.onSuccess(response)
    }
}
