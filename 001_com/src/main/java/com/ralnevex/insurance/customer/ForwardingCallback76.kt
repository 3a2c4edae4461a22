/*
 * Relays ActivateResultEntity responses to the given ApiCallback: errors arrive at onError with
 * their code and message, and successes arrive at onSuccess.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback76(
    private val callback: ApiCallback<ApiResponse<ActivateResultEntity>>
) : ResponseCallback<ApiResponse<ActivateResultEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ActivateResultEntity>) {
        callback.onSuccess(response)
    }
}
