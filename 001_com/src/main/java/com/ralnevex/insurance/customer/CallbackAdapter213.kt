/*
 * Forwards each SimpleCallback event to the wrapped ApiCallback: showError becomes onError with
 * the same code and message, and the response reaches onSuccess unchanged.
 */
package com.ralnevex.insurance.customer

/**
 * CallbackAdapter213 包装 ApiCallback<ApiResponse<MeetingSignListResponse>>。
 */
internal class CallbackAdapter213(private val delegate: ApiCallback<ApiResponse<MeetingSignListResponse>>) : SimpleCallback<ApiResponse<MeetingSignListResponse>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<MeetingSignListResponse>) = delegate.onSuccess(response)
}
