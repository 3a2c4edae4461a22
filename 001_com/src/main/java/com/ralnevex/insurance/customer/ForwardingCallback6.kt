/*
 * Relays each showError call to the delegate's onError and each success response to its onSuccess,
 * with nothing changed.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback6(private val delegate: Callback<ApiResponse<ResponseType4>>) : ApiCallback<ApiResponse<ResponseType4>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<ResponseType4>) = delegate.onSuccess(response)
}
