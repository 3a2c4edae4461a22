/*
 * Sends the ReportEntity response to the delegate's onSuccess and each error to its onError, with
 * code and message unchanged and no extra handling.
 */
package com.ralnevex.insurance.customer

/**
 * Adapter for call sites using ApiCallback<ApiResponse<ReportEntity>> with onSuccess(entity).
 */
internal class CallbackAdapter220(private val delegate: ApiCallback<ApiResponse<ReportEntity>>) : SimpleCallback<ApiResponse<ReportEntity>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(entity: ApiResponse<ReportEntity>) = delegate.onSuccess(entity)
}
