package com.bradavik.customer

/**
 * The callback is required here; AnyCallback2 accepts a null one.
 */
class AnyCallback(private val callback: Callback<ApiResponse<Any>>) : ApiCallback<ApiResponse<Any>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        callback.onSuccess(response)
    }
}
