/*
 * Relays each error and success result to the wrapped Callback unchanged; the payload type comes
 * in under a local import alias, so both generic arguments must match.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.StoreQrInfo as EntityType3

class ForwardingCallback70(private val delegate: Callback<ApiResponse<EntityType3>>) : ApiCallback<ApiResponse<EntityType3>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(entity: ApiResponse<EntityType3>) = delegate.onSuccess(entity)
}
