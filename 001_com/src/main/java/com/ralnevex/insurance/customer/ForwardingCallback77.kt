package com.ralnevex.insurance.customer

/**
 * Passes showError through as onError; the whole response reaches onSuccess untouched.
 */
class ForwardingCallback77(
    private val callback: ApiCallback<ApiResponse<AskAnswerElement>>
) : ResponseCallback<ApiResponse<AskAnswerElement>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AskAnswerElement>) {
        callback.onSuccess(response)
    }
}
