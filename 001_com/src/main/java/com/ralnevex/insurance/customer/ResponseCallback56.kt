/*
 * Relays SmsSendInfo responses to the wrapped callback's onSuccess and each error's code and
 * message to its onError.
 */
package com.ralnevex.insurance.customer

class ResponseCallback56(private val callback: ApiCallback<ApiResponse<SmsSendInfo>>) :
    ApiCallback<ApiResponse<SmsSendInfo>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<SmsSendInfo>) {
        callback.onSuccess(response)
    }
}
