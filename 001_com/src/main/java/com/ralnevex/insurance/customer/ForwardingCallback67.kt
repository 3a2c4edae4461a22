/*
 * Relays each error and success result to the wrapped Callback unchanged, so the delegate sees
 * exactly what this callback received.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback67(private val delegate: Callback<ApiResponse<EntityType1>>) : ApiCallback<ApiResponse<EntityType1>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(entity: ApiResponse<EntityType1>) = delegate.onSuccess(entity)
}
