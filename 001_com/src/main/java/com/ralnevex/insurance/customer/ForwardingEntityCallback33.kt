/*
 * Relays an ActivationQueryEntity ApiResponse to the wrapped ApiCallback: showError forwards code
 * and message to onError, and onSuccess delivers the same response object to the wrapped callback.
 */
package com.ralnevex.insurance.customer

class ForwardingEntityCallback33(
    private val callback: ApiCallback<ApiResponse<ActivationQueryEntity>>
) : AbstractApiCallback<ApiResponse<ActivationQueryEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ActivationQueryEntity>) {
        callback.onSuccess(response)
    }
}
