package com.example.insurance.customer

/**
 * Thin adapter: the error and the response go straight to callback, unmodified.
 */
class BodyInfoCallback(private val callback: Callback<ApiResponse<BodyInfo>>) : ApiCallback<ApiResponse<BodyInfo>>() {
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<BodyInfo>) {
        callback.onSuccess(response)
    }

}
