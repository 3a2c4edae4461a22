/*
 * Adapts an ApiCallback for a Void-typed ApiResponse to a Callback, passing the error code,
 * message and response on unchanged.
 */
package com.ralnevex.insurance.customer

class CallbackForwarder79(private val callback: Callback<ApiResponse<Void>>) : ApiCallback<ApiResponse<Void>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<Void>) {
        callback.onSuccess(response)
    }
}
