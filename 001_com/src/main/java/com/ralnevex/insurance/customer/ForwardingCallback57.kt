/*
 * Relays each error and success result to the wrapped Callback unchanged; the success payload type
 * is brought in through an import alias.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.HealthCardShareEntity as ResponseType2

class ForwardingCallback57(private val delegate: Callback<ApiResponse<ResponseType2>>) : ApiCallback<ApiResponse<ResponseType2>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(entity: ApiResponse<ResponseType2>) = delegate.onSuccess(entity)
}
