/*
 * Forwards SummaryEntity responses from ApiCallback to the held Callback, turning showError into
 * onError and keeping the code and message as given.
 */
package com.ralnevex.insurance.customer

class CallbackForwarder85(private val callback: Callback<ApiResponse<SummaryEntity>>) : ApiCallback<ApiResponse<SummaryEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<SummaryEntity>) {
        callback.onSuccess(response)
    }
}
