/*
 * Relays errors and untyped responses straight to the wrapped Callback, calling onError for
 * showError and onSuccess for success.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback65(private val delegate: Callback<ApiResponse<Any>>) : ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<Any>) = delegate.onSuccess(response)
}
