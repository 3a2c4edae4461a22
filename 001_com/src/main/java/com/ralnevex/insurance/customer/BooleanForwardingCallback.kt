/*
 * Relays a Boolean API result to the wrapped callback: showError forwards the status code and
 * message to its onError, and onSuccess passes the response on unchanged.
 */
package com.ralnevex.insurance.customer

class BooleanForwardingCallback(private val callback: ApiCallback<ApiResponse<Boolean>>) : ApiCallback<ApiResponse<Boolean>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(entity: ApiResponse<Boolean>) {
        callback.onSuccess(entity)
    }
}
