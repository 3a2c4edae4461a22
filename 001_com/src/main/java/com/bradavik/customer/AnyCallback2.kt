package com.bradavik.customer

/**
 * With a null callback, errors and successes are both silently discarded.
 */
class AnyCallback2(private val callback: Callback<ApiResponse<Any>>?) : ApiCallback<ApiResponse<Any>>() {

    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>?) {
        callback?.onSuccess(response)
    }
}
