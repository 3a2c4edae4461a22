package com.bradavik

/**
 * Forwards both outcomes directly; the untyped response reaches the listener unchanged.
 */
class Callback179(private val callback: ResponseListener<ApiResponse<Any>>): ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        callback.onSuccess(response)
    }
}
