/*
 * Relays each showError call to the delegate's onError and each success response to its onSuccess,
 * with nothing changed.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback66(private val delegate: Callback<ApiResponse<ResponseType8>>) : ApiCallback<ApiResponse<ResponseType8>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<ResponseType8>) = delegate.onSuccess(response)
}
