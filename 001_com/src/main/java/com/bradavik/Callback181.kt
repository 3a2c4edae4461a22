package com.bradavik

/**
 * The listener is optional; when it is null, errors and successes are dropped.
 */
class Callback181(private val callback: ResponseListener<ApiResponse<CloudActivateCountEntity>>?): ApiCallback<ApiResponse<CloudActivateCountEntity>>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CloudActivateCountEntity>) {
        callback?.onSuccess(response)
    }
}
