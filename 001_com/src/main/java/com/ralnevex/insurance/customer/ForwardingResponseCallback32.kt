/*
 * Forwards an AppConfig ApiResponse to the wrapped ApiCallback, mapping showError onto onError
 * with the same arguments and passing onSuccess responses through unchanged.
 */
package com.ralnevex.insurance.customer

class ForwardingResponseCallback32(
    private val callback: ApiCallback<ApiResponse<AppConfig>>
) : AbstractApiCallback<ApiResponse<AppConfig>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AppConfig>) {
        callback.onSuccess(response)
    }
}
