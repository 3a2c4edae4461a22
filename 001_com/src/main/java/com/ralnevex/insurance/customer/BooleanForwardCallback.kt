/*
 * Relays Boolean responses to a RequestCallback typed for any ApiResponse payload, so errors go to
 * onError and results go to onSuccess.
 */
package com.ralnevex.insurance.customer

class BooleanForwardCallback (private val callback: RequestCallback<ApiResponse<*>>) : ApiCallback<ApiResponse<Boolean>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<Boolean>) {
        callback.onSuccess(response)
    }
}
