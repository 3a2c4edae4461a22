/*
 * Delegates a ResponsePayloadEntity response to the wrapped callback's onSuccess and routes
 * showError's code and message to its onError.
 */
package com.ralnevex.insurance.customer

class ResponseCallback43(private val callback: ApiCallback<ApiResponse<ResponsePayloadEntity>>) :
    ApiCallback<ApiResponse<ResponsePayloadEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ResponsePayloadEntity>) {
        callback.onSuccess(response)
    }
}
