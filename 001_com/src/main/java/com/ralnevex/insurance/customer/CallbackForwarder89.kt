/*
 * Relays PlanInfoEntity responses, aliased here as ConfigEntity, from an ApiCallback to the
 * wrapped Callback, converting showError into onError with the same arguments.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.PlanInfoEntity as ConfigEntity

class CallbackForwarder89(private val callback: Callback<ApiResponse<ConfigEntity>>) : ApiCallback<ApiResponse<ConfigEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<ConfigEntity>) {
        callback.onSuccess(response)
    }
}
