/*
 * Adapts a Callback to the ApiCallback type for BatchUploadImageResultEntity responses: error code
 * and message go to onError, and successful responses go unmodified.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback244(private val callback: Callback<ApiResponse<BatchUploadImageResultEntity>>) : ApiCallback<ApiResponse<BatchUploadImageResultEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<BatchUploadImageResultEntity>) {
        callback.onSuccess(response)
    }
}
