/*
 * Forwards the AuthCodeInfo response unchanged to the wrapped callback, and passes showError's
 * code and message on to its onError.
 */
package com.ralnevex.insurance.customer

/**
 * 授权信息Callback
 */
class AuthCodeInfoCallback(private val callback: ApiCallback<ApiResponse<AuthCodeInfo>>) : ApiCallback<ApiResponse<AuthCodeInfo>>() {
    override fun onSuccess(response: ApiResponse<AuthCodeInfo>) {
        callback.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
