/*
 * Forwards showError to onError and onSuccess to onSuccess on the delegate, one call each, leaving
 * the CardDataDetailResult response and error values unchanged.
 */
package com.ralnevex.insurance.customer

/**
 * CallbackAdapter219 包装 ApiCallback<ApiResponse<CardDataDetailResult>>。
 */
internal class CallbackAdapter219(private val delegate: ApiCallback<ApiResponse<CardDataDetailResult>>) : SimpleCallback<ApiResponse<CardDataDetailResult>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<CardDataDetailResult>) = delegate.onSuccess(response)
}
