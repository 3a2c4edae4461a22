/*
 * Passes every error and untyped successful response directly to a required listener, with no
 * filtering or transformation in between.
 */
package com.ralnevex.insurance.customer

class Forwarder68(private val listener: ResponseListener<ApiResponse<Any>>) : ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        listener.onSuccess(response)
    }
}
