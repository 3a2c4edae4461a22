/*
 * Passes an UgcResultData result to the wrapped callback: showError calls its onError with the
 * same arguments, and onSuccess forwards the response unchanged.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback123(private val callback: ApiCallback<ApiResponse<UgcResultData>>) : ApiCallback<ApiResponse<UgcResultData>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<UgcResultData>) {
        callback.onSuccess(response)
    }
}
