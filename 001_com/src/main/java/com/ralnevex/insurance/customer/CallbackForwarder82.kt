/*
 * Relays StatusEntity results from an ApiCallback to the wrapped Callback, turning showError into
 * onError without changing the code or message.
 */
package com.ralnevex.insurance.customer

class CallbackForwarder82(private val callback: Callback<ApiResponse<StatusEntity>>) : ApiCallback<ApiResponse<StatusEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<StatusEntity>) {
        callback.onSuccess(response)
    }
}
