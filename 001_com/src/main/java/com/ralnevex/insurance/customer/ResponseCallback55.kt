/*
 * Forwards Void-typed responses to the wrapped callback's onSuccess and errors, code and message
 * unchanged, to its onError.
 */
package com.ralnevex.insurance.customer

class ResponseCallback55(private val callback: ApiCallback<ApiResponse<Void>>) :
    ApiCallback<ApiResponse<Void>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Void>) {
        callback.onSuccess(response)
    }
}
