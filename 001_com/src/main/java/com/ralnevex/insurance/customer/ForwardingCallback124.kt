/*
 * Forwards a TaskMessageResult result to the wrapped callback: an error reaches its onError with
 * the original status code and message, and a success reaches onSuccess unchanged.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback124(private val callback: ApiCallback<ApiResponse<TaskMessageResult>>) : ApiCallback<ApiResponse<TaskMessageResult>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<TaskMessageResult>) {
        callback.onSuccess(response)
    }
}
