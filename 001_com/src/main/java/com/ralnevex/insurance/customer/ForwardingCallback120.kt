/*
 * Hands an AskFeedbackCountEntity result to the wrapped callback: the status code and message go
 * to its onError, and a success response goes to onSuccess untouched.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback120(private val callback: ApiCallback<ApiResponse<AskFeedbackCountEntity>>) : ApiCallback<ApiResponse<AskFeedbackCountEntity>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<AskFeedbackCountEntity>) {
        callback.onSuccess(response)
    }
}
