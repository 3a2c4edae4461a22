/*
 * Forwards HealthCheck responses to the wrapped ApiCallback, turning showError into onError and
 * handing success responses on as received.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback98(
    private val callback: ApiCallback<ApiResponse<HealthCheck>>
) : ResponseCallback<ApiResponse<HealthCheck>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<HealthCheck>) {
        callback.onSuccess(response)
    }
}
