/*
 * Forwards the ActivityConfig response to the wrapped callback unchanged, and sends showError's
 * code and message on to that callback's onError.
 */
package com.ralnevex.insurance.customer

class ActivityConfigCallback(private val callback: ApiCallback<ApiResponse<ActivityConfig>>) : ApiCallback<ApiResponse<ActivityConfig>>() {
    override fun onSuccess(response: ApiResponse<ActivityConfig>) {
        callback.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
