package com.bradavik.customer

/**
 * Relays CustomerVisitInfoCountResult responses and errors unchanged; nothing is checked or mapped
 * here.
 */
class CustomerVisitInfoCountCallback(private val callback: ResultCallback<ApiResponse<CustomerVisitInfoCountResult>>): ApiCallback<ApiResponse<CustomerVisitInfoCountResult>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<CustomerVisitInfoCountResult>) {
        callback.onSuccess(entity)
    }
}
