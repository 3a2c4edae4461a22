/*
 * Relays ApiCallback results for ActivityInfoResult to a Callback: showError becomes onError with
 * the same code and message, and success passes through unchanged.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback234(private val callback: Callback<ApiResponse<ActivityInfoResult>>) : ApiCallback<ApiResponse<ActivityInfoResult>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ActivityInfoResult>) {
        callback.onSuccess(response)
    }

}
