/*
 * Passes an AuthCodeInfo ApiResponse to the wrapped ApiCallback, sending showError on to onError
 * with identical code and message and forwarding onSuccess responses untouched.
 */
package com.ralnevex.insurance.customer

class ForwardingEntityCallback34(
    private val callback: ApiCallback<ApiResponse<AuthCodeInfo>>
) : AbstractApiCallback<ApiResponse<AuthCodeInfo>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AuthCodeInfo>) {
        callback.onSuccess(response)
    }
}
