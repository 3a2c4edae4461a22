/*
 * Relays errors and paged responses to an optional Callback; when the delegate is null, both
 * overrides do nothing and return Unit.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback62(private val delegate: Callback<ApiResponse<PagedResult>>?) : ApiCallback<ApiResponse<PagedResult>>() {
    override fun showError(code: Int, message: String) = delegate?.onError(code, message) ?: Unit
    override fun onSuccess(response: ApiResponse<PagedResult>) = delegate?.onSuccess(response) ?: Unit
}
