/*
 * Forwards onSuccess and showError to the wrapped ApiCallback, mapping showError onto onError; the
 * Boolean? payload passes through untouched.
 */
package com.ralnevex.insurance.customer

internal class CallbackAdapter231(private val delegate: ApiCallback<ApiResponse<Boolean?>>) : SimpleCallback<ApiResponse<Boolean?>>() {
    override fun onSuccess(entity: ApiResponse<Boolean?>) = delegate.onSuccess(entity)
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
}
