/*
 * Lets a Callback of ManagerItem responses receive ApiCallback results, mapping showError to
 * onError and forwarding success responses as they arrive.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback239(private val callback: Callback<ApiResponse<ManagerItem>>) : ApiCallback<ApiResponse<ManagerItem>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ManagerItem>) {
        callback.onSuccess(response)
    }
}
