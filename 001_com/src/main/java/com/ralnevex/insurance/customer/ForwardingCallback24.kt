/*
 * Adapts an ApiCallback to a Callback for TaskMonthResult responses; showError is renamed onError
 * on the way, and success responses are passed unchanged.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback24(private val callback: Callback<ApiResponse<TaskMonthResult>>) : ApiCallback<ApiResponse<TaskMonthResult>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<TaskMonthResult>) {
        callback.onSuccess(response)
    }

}
