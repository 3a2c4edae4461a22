/*
 * Each success or error event goes to the delegate exactly once, with showError renamed onError;
 * the TouchOrderEntity response and error values are never altered or inspected.
 */
package com.ralnevex.insurance.customer

/**
 * Adapter for SimpleCallback<ApiResponse<TouchOrderEntity>> forwarding to an ApiCallback.
 */
internal class CallbackAdapter228(private val delegate: ApiCallback<ApiResponse<TouchOrderEntity>>) : SimpleCallback<ApiResponse<TouchOrderEntity>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<TouchOrderEntity>) = delegate.onSuccess(response)
}
