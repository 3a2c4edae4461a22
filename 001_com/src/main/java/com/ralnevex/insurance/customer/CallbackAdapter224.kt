/*
 * Forwards showError to onError and onSuccess to onSuccess on the delegate; a response carrying a
 * null TalkInfoResult is passed through without a check.
 */
package com.ralnevex.insurance.customer

/**
 * Adapter 包装 ApiCallback<ApiResponse<TalkInfoResult?>>。
 */
internal class CallbackAdapter224(private val delegate: ApiCallback<ApiResponse<TalkInfoResult?>>) : SimpleCallback<ApiResponse<TalkInfoResult?>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<TalkInfoResult?>) = delegate.onSuccess(response)
}
