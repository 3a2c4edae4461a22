/*
 * Bridges a ResponseCallback for a Boolean ApiResponse to an ApiCallback, passing each error code
 * and message and each success response straight through.
 */
package com.ralnevex.insurance.customer

class ForwardingBooleanCallback93(
    private val callback: ApiCallback<ApiResponse<Boolean>>
) : ResponseCallback<ApiResponse<Boolean>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Boolean>) {
        callback.onSuccess(response)
    }
}
