/*
 * Relays errors and successes to an optional Callback; when the delegate is null, both overrides
 * do nothing and return Unit.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback60(private val delegate: Callback<ApiResponse<ResponseType5>>?) : ApiCallback<ApiResponse<ResponseType5>>() {
    override fun showError(code: Int, message: String) = delegate?.onError(code, message) ?: Unit
    override fun onSuccess(response: ApiResponse<ResponseType5>) = delegate?.onSuccess(response) ?: Unit
}
