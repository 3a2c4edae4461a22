/*
 * Relays each error and success result to the wrapped Callback unchanged; the payload type comes
 * in under a local import alias.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.CardLikeResultEntity as JsonElementEntity

class ForwardingCallback71(private val delegate: Callback<ApiResponse<JsonElementEntity>>) : ApiCallback<ApiResponse<JsonElementEntity>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    /**
     * The differently named parameter carries the same response, handed to the delegate's
     * onSuccess as is.
     */
    override fun onSuccess(jsonElementBaseEntity: ApiResponse<JsonElementEntity>) = delegate.onSuccess(jsonElementBaseEntity)
}
