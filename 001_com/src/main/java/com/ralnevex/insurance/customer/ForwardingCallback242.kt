/*
 * Connects an ApiCallback for AuthenticateCheckEntity to a Callback, translating showError into
 * onError and forwarding each success response with no processing.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback242(private val callback: Callback<ApiResponse<AuthenticateCheckEntity>>) : ApiCallback<ApiResponse<AuthenticateCheckEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AuthenticateCheckEntity>) {
        callback.onSuccess(response)
    }
}
