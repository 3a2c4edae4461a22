/*
 * Bridges an ApiCallback to a nullable Callback, forwarding showError as onError and successes
 * unchanged; a null callback drops both outcomes.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback233(private val callback: Callback<ApiResponse<CancelCount>>?) : ApiCallback<ApiResponse<CancelCount>>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CancelCount>) {
        callback?.onSuccess(response)
    }

}
