/*
 * Passes the raw JsonElement response to the delegate's onSuccess without parsing it, and maps
 * each showError call onto onError with the same code and message.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement

/**
 * SimpleCallback 转换为 ApiCallback<ApiResponse<JsonElement>>。
 */
internal class CallbackAdapter230(private val delegate: ApiCallback<ApiResponse<JsonElement>>) : SimpleCallback<ApiResponse<JsonElement>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<JsonElement>) = delegate.onSuccess(response)
}
