/*
 * Forwards errors and untyped successful responses to an optional listener unchanged, skipping
 * both when the listener is null.
 */
package com.ralnevex.insurance.customer

class Forwarder67(private val listener: ResponseListener<ApiResponse<Any>>?) : ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        listener?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        listener?.onSuccess(response)
    }
}
