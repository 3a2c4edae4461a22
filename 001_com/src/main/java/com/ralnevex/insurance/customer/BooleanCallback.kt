/*
 * Relays Boolean responses to the wrapped RequestCallback, passing the error code and message to
 * onError and the unchanged response to onSuccess.
 */
package com.ralnevex.insurance.customer

class BooleanCallback (private val callback: RequestCallback<ApiResponse<Boolean>>) : ApiCallback<ApiResponse<Boolean>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(entity: ApiResponse<Boolean>) {
        callback.onSuccess(entity)
    }
}
