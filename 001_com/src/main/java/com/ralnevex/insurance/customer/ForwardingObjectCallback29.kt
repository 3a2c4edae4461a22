/*
 * Relays a non-null ApiResponse of Any to the wrapped ApiCallback: showError calls onError with
 * the same code and message, and onSuccess forwards the response.
 */
package com.ralnevex.insurance.customer

class ForwardingObjectCallback29(
    private val callback: ApiCallback<ApiResponse<Any>>
) : AbstractApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        callback.onSuccess(response)
    }
}
