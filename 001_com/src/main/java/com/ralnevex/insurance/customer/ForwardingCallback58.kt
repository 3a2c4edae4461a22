/*
 * Relays errors and successes to the wrapped Callback, whose star-projected response type accepts
 * this ApiResponse<ResponseType1> as is.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback58(private val delegate: Callback<ApiResponse<*>>) : ApiCallback<ApiResponse<ResponseType1>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<ResponseType1>) = delegate.onSuccess(response)
}
