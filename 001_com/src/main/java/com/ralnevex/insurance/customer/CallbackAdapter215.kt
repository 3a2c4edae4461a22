/*
 * Passes both events straight through to the delegate: showError maps onto onError, and a null
 * response reaches onSuccess as is, with no check or default.
 */
package com.ralnevex.insurance.customer

/**
 * CallbackAdapter215 包装 ApiCallback<ApiResponse<UgcSaveResultEntity>>，结果可为 null。
 */
internal class CallbackAdapter215(private val delegate: ApiCallback<ApiResponse<UgcSaveResultEntity>?>) : SimpleCallback<ApiResponse<UgcSaveResultEntity>?>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(entity: ApiResponse<UgcSaveResultEntity>?) = delegate.onSuccess(entity)
}
