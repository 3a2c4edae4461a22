/*
 * Forwards SessionEntity responses from an ApiCallback to the wrapped Callback, mapping showError
 * onto onError with the code and message unchanged.
 */
package com.ralnevex.insurance.customer

class CallbackForwarder9(private val callback: Callback<ApiResponse<SessionEntity>>) : ApiCallback<ApiResponse<SessionEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<SessionEntity>) {
        callback.onSuccess(response)
    }
}
