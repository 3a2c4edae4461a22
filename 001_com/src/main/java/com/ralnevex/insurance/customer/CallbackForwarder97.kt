/*
 * Relays VCardInfoEntity responses, aliased as ValueEntity, from an ApiCallback to the wrapped
 * Callback, and showError is passed on as onError unchanged.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.VCardInfoEntity as ValueEntity

class CallbackForwarder97(private val callback: Callback<ApiResponse<ValueEntity>>) : ApiCallback<ApiResponse<ValueEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<ValueEntity>) {
        callback.onSuccess(response)
    }
}
