/*
 * Passes CustomerMarkEntity responses from ApiCallback through to the wrapped Callback unchanged,
 * and an error's code and message go to onError exactly as received.
 */
package com.ralnevex.insurance.customer

class CallbackForwarder90(private val callback: Callback<ApiResponse<CustomerMarkEntity>>) : ApiCallback<ApiResponse<CustomerMarkEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(customerMarkResponseEntityBaseEntity: ApiResponse<CustomerMarkEntity>) {
        callback.onSuccess(customerMarkResponseEntityBaseEntity)
    }
}
