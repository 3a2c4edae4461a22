package com.bradavik

/**
 * Passes delete results and error codes straight through to the listener, unmodified.
 */
class PremiumDelCallback(val listener: ResultListener<ApiResponse<PremiumDelResult>>) : ResultCallback<ApiResponse<PremiumDelResult>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<PremiumDelResult>) {
        listener.onSuccess(entity)
    }
}
