package com.ralnevex.insurance.customer

/**
 * Relays the AskAnswerElement response or error to the wrapped callback unchanged.
 */
class ForwardingCallback125(private val callback: ApiCallback<ApiResponse<AskAnswerElement>>) : ApiCallback<ApiResponse<AskAnswerElement>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<AskAnswerElement>) {
        callback.onSuccess(response)
    }
}
