/*
 * Relays a ContactCheckResultEntity response to the wrapped callback's onSuccess and an error's
 * code and message to its onError, unchanged.
 */
package com.ralnevex.insurance.customer

class ResponseCallback46(private val callback: ApiCallback<ApiResponse<ContactCheckResultEntity>>) :
    ApiCallback<ApiResponse<ContactCheckResultEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ContactCheckResultEntity>) {
        callback.onSuccess(response)
    }
}
