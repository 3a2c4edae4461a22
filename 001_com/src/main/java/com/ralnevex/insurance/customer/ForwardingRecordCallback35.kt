/*
 * Relays a CollectResponseResultEntity ApiResponse to the wrapped ApiCallback, sending showError
 * on to onError with the same code and message and passing every onSuccess response straight
 * through.
 */
package com.ralnevex.insurance.customer

class ForwardingRecordCallback35(
    private val callback: ApiCallback<ApiResponse<CollectResponseResultEntity>>
) : AbstractApiCallback<ApiResponse<CollectResponseResultEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CollectResponseResultEntity>) {
        callback.onSuccess(response)
    }
}
