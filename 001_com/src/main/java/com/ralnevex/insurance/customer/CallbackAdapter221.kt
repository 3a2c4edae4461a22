/*
 * Relays a plain BaseResponse rather than an ApiResponse wrapper; showError maps onto onError, and
 * values pass through unchanged.
 */
package com.ralnevex.insurance.customer

/**
 * CallbackAdapter221 包装 ApiCallback<BaseResponse>。
 */
internal class CallbackAdapter221(private val delegate: ApiCallback<BaseResponse>) : SimpleCallback<BaseResponse>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: BaseResponse) = delegate.onSuccess(response)
}
