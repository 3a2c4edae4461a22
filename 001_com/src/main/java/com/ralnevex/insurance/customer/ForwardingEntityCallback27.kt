/*
 * Bridges a LikeStatusBean ApiResponse to the wrapped ApiCallback: errors arrive through showError
 * and go to onError unchanged, and successful responses go to onSuccess as received.
 */
package com.ralnevex.insurance.customer

class ForwardingEntityCallback27(
    private val callback: ApiCallback<ApiResponse<LikeStatusBean>>
) : AbstractApiCallback<ApiResponse<LikeStatusBean>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<LikeStatusBean>) {
        callback.onSuccess(response)
    }
}
