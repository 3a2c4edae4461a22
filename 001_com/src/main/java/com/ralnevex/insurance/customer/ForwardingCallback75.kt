/*
 * Relays each showError call to the wrapped Callback's onError and each success response to its
 * onSuccess, unchanged.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback75(private val delegate: Callback<ApiResponse<EntityType5>>) : ApiCallback<ApiResponse<EntityType5>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<EntityType5>) = delegate.onSuccess(response)
}
