package com.ralnevex.insurance.customer

/**
 * Adapts ApiCallback to RequestCallback; errors and responses reach the caller exactly as
 * received.
 */
class AskAnswerElementCallback (private val callback: RequestCallback<ApiResponse<AskAnswerElement>>) : ApiCallback<ApiResponse<AskAnswerElement>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<AskAnswerElement>) {
        callback.onSuccess(response)
    }
}
