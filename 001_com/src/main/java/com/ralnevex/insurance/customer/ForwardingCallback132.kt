/*
 * Passes a CardActionData result to the wrapped callback: showError calls its onError with the
 * same values, and onSuccess forwards the response unchanged.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback132(private val callback: ApiCallback<ApiResponse<CardActionData>>) : ApiCallback<ApiResponse<CardActionData>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<CardActionData>) {
        callback.onSuccess(response)
    }
}
