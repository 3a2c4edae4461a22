/*
 * Forwards both events with block bodies instead of expression bodies; the delegate is not
 * nullable, so every call reaches it, and a null response is handed over as is.
 */
package com.ralnevex.insurance.customer

/**
 * CallbackAdapter225 包装 ApiCallback<ApiResponse<EntityType4>?>，结果可为 null。
 */
internal class CallbackAdapter225(private val delegate: ApiCallback<ApiResponse<EntityType4>?>) : SimpleCallback<ApiResponse<EntityType4>?>() {
    override fun showError(code: Int, message: String) {
        delegate.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<EntityType4>?) {
        delegate.onSuccess(entity)
    }
}
