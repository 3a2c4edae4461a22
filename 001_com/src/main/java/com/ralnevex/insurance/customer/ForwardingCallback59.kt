/*
 * Relays each showError call to the wrapped Callback's onError and each success response to its
 * onSuccess, unchanged.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback59(private val delegate: Callback<ApiResponse<ResponseType3>>) : ApiCallback<ApiResponse<ResponseType3>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<ResponseType3>) = delegate.onSuccess(response)
}
