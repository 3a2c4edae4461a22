/*
 * Forwards both outcomes of an ApiCallback for SuperviseQueryResponse to a non-null Callback:
 * showError calls onError, and onSuccess passes the response along.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback238(private val callback: Callback<ApiResponse<SuperviseQueryResponse>>) : ApiCallback<ApiResponse<SuperviseQueryResponse>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<SuperviseQueryResponse>) {
        callback.onSuccess(response)
    }
}
