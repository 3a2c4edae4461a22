/*
 * Relays errors and successes to an optional Callback; when the delegate is null, both overrides
 * do nothing and return Unit.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback7(private val delegate: Callback<ApiResponse<EntityType2>>?) : ApiCallback<ApiResponse<EntityType2>>() {
    override fun showError(code: Int, message: String) = delegate?.onError(code, message) ?: Unit
    override fun onSuccess(response: ApiResponse<EntityType2>) = delegate?.onSuccess(response) ?: Unit
}
