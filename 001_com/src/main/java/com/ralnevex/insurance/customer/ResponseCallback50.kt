/*
 * Relays CardLocationResponseEntity responses to the wrapped callback's onSuccess and routes
 * errors, code and message untouched, to its onError.
 */
package com.ralnevex.insurance.customer

class ResponseCallback50(private val callback: ApiCallback<ApiResponse<CardLocationResponseEntity>>) :
    ApiCallback<ApiResponse<CardLocationResponseEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CardLocationResponseEntity>) {
        callback.onSuccess(response)
    }
}
