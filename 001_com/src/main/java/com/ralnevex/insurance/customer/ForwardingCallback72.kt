/*
 * Relays errors and Boolean responses to an optional Callback; when the delegate is null, both
 * overrides do nothing and return Unit.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback72(private val delegate: Callback<ApiResponse<Boolean>>?) : ApiCallback<ApiResponse<Boolean>>() {
    override fun showError(code: Int, message: String) = delegate?.onError(code, message) ?: Unit
    override fun onSuccess(response: ApiResponse<Boolean>) = delegate?.onSuccess(response) ?: Unit
}
