/*
 * Relays errors and responses to the wrapped Callback; since the response type is nullable, a null
 * success value reaches the delegate as null.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback74(private val delegate: Callback<ApiResponse<EntityType4>?>) : ApiCallback<ApiResponse<EntityType4>?>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<EntityType4>?) = delegate.onSuccess(response)
}
