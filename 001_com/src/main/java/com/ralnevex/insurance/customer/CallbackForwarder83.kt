/*
 * Wraps a bare BaseResponse rather than an ApiResponse, relaying showError to onError and a
 * success unchanged to the given Callback.
 */
package com.ralnevex.insurance.customer

class CallbackForwarder83(private val callback: Callback<BaseResponse>) : ApiCallback<BaseResponse>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: BaseResponse) {
        callback.onSuccess(response)
    }
}
