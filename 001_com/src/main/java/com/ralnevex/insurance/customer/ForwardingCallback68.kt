/*
 * Relays errors and BaseResponse results to an optional Callback; with a null delegate, both
 * overrides do nothing.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback68(private val delegate: Callback<BaseResponse>?) : ApiCallback<BaseResponse>() {
    override fun showError(code: Int, message: String) = delegate?.onError(code, message) ?: Unit
    override fun onSuccess(response: BaseResponse) = delegate?.onSuccess(response) ?: Unit
}
