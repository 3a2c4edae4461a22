/*
 * Relays each showError call to the wrapped Callback's onError and each success response to its
 * onSuccess, unchanged.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback64(private val delegate: Callback<ApiResponse<ResponseType7>>) : ApiCallback<ApiResponse<ResponseType7>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<ResponseType7>) = delegate.onSuccess(response)
}
