/*
 * Relays the TalkInfoResult response to the delegate's onSuccess and errors to onError; the logic
 * matches the other pass-through adapters, with no filtering.
 */
package com.ralnevex.insurance.customer

/**
 * CallbackAdapter226 包装 ApiCallback<ApiResponse<TalkInfoResult?>>。
 */
internal class CallbackAdapter226(private val delegate: ApiCallback<ApiResponse<TalkInfoResult?>>) : SimpleCallback<ApiResponse<TalkInfoResult?>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<TalkInfoResult?>) = delegate.onSuccess(response)
}
