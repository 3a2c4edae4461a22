/*
 * Hands ApiResponse<Any> results, or an error code and message, from an ApiCallback to the wrapped
 * Callback without examining the payload.
 */
package com.ralnevex.insurance.customer

class CallbackForwarder95(private val callback: Callback<ApiResponse<Any>>) : ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<Any>) {
        callback.onSuccess(response)
    }
}
