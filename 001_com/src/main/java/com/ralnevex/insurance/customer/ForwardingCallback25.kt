/*
 * Bridges ApiCallback results for TouchAgentAddEntity into a Callback, renaming showError to
 * onError and handing success responses through as received.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback25(private val callback: Callback<ApiResponse<TouchAgentAddEntity>>) : ApiCallback<ApiResponse<TouchAgentAddEntity>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<TouchAgentAddEntity>) {
        callback.onSuccess(response)
    }

}
