package com.bradavik.customer

class CloudInterviewDataCallback(private val callback: Callback<ApiResponse<CloudInterviewData>>) :
        ApiCallback<ApiResponse<CloudInterviewData>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * A null response passes through; no default value is substituted here.
     */
    override fun onSuccess(response: ApiResponse<CloudInterviewData>?) {
        callback.onSuccess(response)
    }
}
