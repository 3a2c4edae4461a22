package com.ralnevex.insurance.customer

/**
 * The star-projected callback type accepts ApiResponse<AskAnswerElement>, so success needs no
 * cast.
 */
internal class ForwardingCallback243(private val callback: Callback<ApiResponse<*>>) : ApiCallback<ApiResponse<AskAnswerElement>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AskAnswerElement>) {
        callback.onSuccess(response)
    }
}
