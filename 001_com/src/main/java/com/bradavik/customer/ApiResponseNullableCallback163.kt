package com.bradavik.customer

/**
 * A null callback is allowed; then errors and responses, including null responses, are dropped.
 */
class ApiResponseNullableCallback163(private val callback: ResultCallback<ApiResponse<Any>?>?) :
    ApiCallback<ApiResponse<Any>?>() {

    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>?) {
        callback?.onSuccess(response)
    }
}
