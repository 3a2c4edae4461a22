/*
 * Passes ManagementToolResult responses to the wrapped callback's onSuccess and turns showError
 * into a call to that callback's onError.
 */
package com.ralnevex.insurance.customer

class ResponseCallback47(private val callback: ApiCallback<ApiResponse<ManagementToolResult>>) :
    ApiCallback<ApiResponse<ManagementToolResult>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ManagementToolResult>) {
        callback.onSuccess(response)
    }
}
