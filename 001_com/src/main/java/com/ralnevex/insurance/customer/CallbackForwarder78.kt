/*
 * Relays an ApiCallback's outcome to a nullable Callback, passing the error code, message and
 * response unchanged. If the callback is null, both are dropped.
 */
package com.ralnevex.insurance.customer

class CallbackForwarder78(private val callback: Callback<ApiResponse<DataEntity>>?) : ApiCallback<ApiResponse<DataEntity>>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<DataEntity>) {
        callback?.onSuccess(response)
    }
}
