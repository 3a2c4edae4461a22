package com.ralnevex.insurance.customer

/**
 * Passes errors and successful responses unchanged to the wrapped callback.
 */
class GsAskSuperviseCallback(
    private val callback: DataCallback<ApiResponse<CustomerTimeRange>>
) : BaseApiCallback<ApiResponse<CustomerTimeRange>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<CustomerTimeRange>) {
        callback.onSuccess(entity)
    }
}
