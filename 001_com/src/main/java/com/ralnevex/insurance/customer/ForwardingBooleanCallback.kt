/*
 * Relays results for a Boolean ApiResponse to the wrapped ApiCallback: showError calls its onError
 * with the same code and message, and onSuccess passes the response on.
 */
package com.ralnevex.insurance.customer

class ForwardingBooleanCallback(
    private val callback: ApiCallback<ApiResponse<Boolean>>
) : AbstractApiCallback<ApiResponse<Boolean>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Boolean>) {
        callback.onSuccess(response)
    }
}
