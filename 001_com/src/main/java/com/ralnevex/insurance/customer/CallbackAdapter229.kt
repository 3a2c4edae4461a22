/*
 * Forwards showError as onError and onSuccess as onSuccess to the delegate; the
 * SuperviseTipsResult response and error details reach it exactly as received.
 */
package com.ralnevex.insurance.customer

/**
 * SimpleCallback 转换为 ApiCallback<ApiResponse<SuperviseTipsResult>>。
 */
internal class CallbackAdapter229(private val delegate: ApiCallback<ApiResponse<SuperviseTipsResult>>) : SimpleCallback<ApiResponse<SuperviseTipsResult>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<SuperviseTipsResult>) = delegate.onSuccess(response)
}
