package com.customer

/**
 * Forwards the error code and message, or the whole ApiResponse, to callback.
 */
internal class BehaviorResultCallback(private val callback: ResultCallback<ApiResponse<BehaviorResultEntity>>)
    : ApiCallback<ApiResponse<BehaviorResultEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onResponse(response: ApiResponse<BehaviorResultEntity>) {
        callback.onSuccess(response)
    }
}
