/*
 * Relays showError to the delegate's onError and onSuccess to onSuccess; a response whose
 * CardMsgTransmitInfo payload is null is forwarded without any check.
 */
package com.ralnevex.insurance.customer

/**
 * Adapter 包装 ApiCallback<ApiResponse<CardMsgTransmitInfo?>>。
 */
internal class CallbackAdapter217(private val delegate: ApiCallback<ApiResponse<CardMsgTransmitInfo?>>) : SimpleCallback<ApiResponse<CardMsgTransmitInfo?>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<CardMsgTransmitInfo?>) = delegate.onSuccess(response)
}
