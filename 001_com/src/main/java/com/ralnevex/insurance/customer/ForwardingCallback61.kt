/*
 * Relays errors and untyped responses to an optional Callback; with a null delegate, both
 * overrides do nothing and return Unit.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback61(private val delegate: Callback<ApiResponse<Any>>?) : ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) = delegate?.onError(code, message) ?: Unit
    override fun onSuccess(response: ApiResponse<Any>) = delegate?.onSuccess(response) ?: Unit
}
