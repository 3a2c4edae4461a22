/*
 * Relays untyped responses and failures straight to a required listener; each ApiCallback event
 * maps to exactly one listener call.
 */
package com.ralnevex.insurance.customer

class Forwarder72(private val listener: ResponseListener<ApiResponse<Any>>) :
    ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        listener.onSuccess(response)
    }
}
