/*
 * Forwards the LearnListData response unchanged to the wrapped callback, and sends showError's
 * code and message to that callback's onError.
 */
package com.ralnevex.insurance.customer

class LearnListDataCallback(private val callback: ApiCallback<ApiResponse<LearnListData>>) : ApiCallback<ApiResponse<LearnListData>>() {
    override fun onSuccess(response: ApiResponse<LearnListData>) {
        callback.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
