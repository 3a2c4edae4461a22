/*
 * Passes errors and untyped successful responses straight to a nullable listener; when no listener
 * is given, both are silently ignored.
 */
package com.ralnevex.insurance.customer

class Forwarder60(private val listener: ResponseListener<ApiResponse<Any>>?) : ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        listener?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        listener?.onSuccess(response)
    }
}
