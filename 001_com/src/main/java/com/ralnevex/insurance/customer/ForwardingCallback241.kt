/*
 * Relays AskShareInfo responses from an ApiCallback to a Callback, routing showError to onError
 * and passing success responses on unchanged.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback241(private val callback: Callback<ApiResponse<AskShareInfo>>) : ApiCallback<ApiResponse<AskShareInfo>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AskShareInfo>) {
        callback.onSuccess(response)
    }
}
