/*
 * Relays a SkinExchangeResponseEntity ApiResponse to the wrapped ApiCallback: showError calls
 * onError with identical code and message, and onSuccess hands the same response onward.
 */
package com.ralnevex.insurance.customer

class ForwardingResultCallback(
    private val callback: ApiCallback<ApiResponse<SkinExchangeResponseEntity>>
) : AbstractApiCallback<ApiResponse<SkinExchangeResponseEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<SkinExchangeResponseEntity>) {
        callback.onSuccess(response)
    }
}
