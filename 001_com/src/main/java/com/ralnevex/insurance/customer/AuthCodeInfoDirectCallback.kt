/*
 * Behaves the same way as AuthCodeInfoCallback: it relays AuthCodeInfo responses and sends
 * showError's code and message to onError.
 */
package com.ralnevex.insurance.customer

/**
 * 授权信息Callback
 */
class AuthCodeInfoDirectCallback(private val callback: ApiCallback<ApiResponse<AuthCodeInfo>>) : ApiCallback<ApiResponse<AuthCodeInfo>>() {
    override fun onSuccess(response: ApiResponse<AuthCodeInfo>) {
        callback.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
