/*
 * Both events reach the delegate through safe calls, so an adapter built with null does nothing;
 * otherwise code, message and response pass unchanged.
 */
package com.ralnevex.insurance.customer

/**
 * CallbackAdapter216 包装可空的 ApiCallback<ApiResponse<Any?>>，为 null 时忽略回调。
 */
internal class CallbackAdapter216(private val delegate: ApiCallback<ApiResponse<Any?>>?) : SimpleCallback<ApiResponse<Any?>>() {
    override fun showError(code: Int, message: String) { delegate?.onError(code, message) }
    override fun onSuccess(response: ApiResponse<Any?>) { delegate?.onSuccess(response) }
}
