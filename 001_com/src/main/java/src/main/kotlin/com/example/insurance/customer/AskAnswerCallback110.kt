package com.example.insurance.customer

/**
 * Forwards both outcomes; this class keeps no state between calls.
 */
class AskAnswerCallback110(private val callback: Callback<ApiResponse<AskAnswerElement>>) : ApiCallback<ApiResponse<AskAnswerElement>>() {
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AskAnswerElement>) {
        callback.onSuccess(response)
    }
}
