package com.ralnevex.insurance.customer

/**
 * Same payload type on both sides, so responses forward without any projection.
 */
internal class ForwardingCallback247(private val callback: Callback<ApiResponse<AskAnswerElement>>) : ApiCallback<ApiResponse<AskAnswerElement>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AskAnswerElement>) {
        callback.onSuccess(response)
    }
}
