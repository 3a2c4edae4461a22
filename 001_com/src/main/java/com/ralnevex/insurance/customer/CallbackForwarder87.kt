/*
 * Connects an ApiCallback for DetailEntity to a Callback, handing over the response, or any error
 * code and message, unchanged.
 */
package com.ralnevex.insurance.customer

class CallbackForwarder87(private val callback: Callback<ApiResponse<DetailEntity>>) : ApiCallback<ApiResponse<DetailEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<DetailEntity>) {
        callback.onSuccess(response)
    }
}
