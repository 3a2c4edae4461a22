package com.ralnevex.insurance.customer

/**
 * Passes AnswerPage responses and error code and message pairs through to a non-null listener, so
 * both success and failure reach it.
 */
class SuccessOnlyForwarder74(private val listener: ResponseListener<ApiResponse<AnswerPage>>) :
    ApiCallback<ApiResponse<AnswerPage>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AnswerPage>) {
        listener.onSuccess(response)
    }
}
