package com.bradavik.customer

/**
 * Callback and response may both be null; with no callback, results are dropped.
 */
class ApiResponseNullableCallback157(private val callback: ResultCallback<ApiResponse<Any>?>?) :
    ApiCallback<ApiResponse<Any>?>() {

    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>?) {
        callback?.onSuccess(response)
    }
}
