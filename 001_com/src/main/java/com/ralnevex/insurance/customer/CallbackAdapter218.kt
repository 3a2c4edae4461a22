/*
 * Bridges SimpleCallback to ApiCallback by renaming showError to onError; the gift list response
 * and error details pass through without inspection or change.
 */
package com.ralnevex.insurance.customer

/**
 * CallbackAdapter218 包装 ApiCallback<ApiResponse<GiftListEntity>>。
 */
internal class CallbackAdapter218(private val delegate: ApiCallback<ApiResponse<GiftListEntity>>) : SimpleCallback<ApiResponse<GiftListEntity>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(entity: ApiResponse<GiftListEntity>) = delegate.onSuccess(entity)
}
