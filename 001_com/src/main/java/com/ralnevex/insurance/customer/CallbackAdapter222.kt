/*
 * Uses safe calls, so with a null delegate both events are dropped; a null response still reaches
 * onSuccess unchanged when a delegate exists.
 */
package com.ralnevex.insurance.customer

/**
 * Adapter 包装可空的 ApiCallback，为 null 时忽略回调；结果可为 null。
 */
internal class CallbackAdapter222(private val delegate: ApiCallback<ApiResponse<Any?>?>?) : SimpleCallback<ApiResponse<Any?>?>() {
    override fun showError(code: Int, message: String) { delegate?.onError(code, message) }
    override fun onSuccess(entity: ApiResponse<Any?>?) { delegate?.onSuccess(entity) }
}
