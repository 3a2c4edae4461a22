/*
 * Forwards an EntityType4 result to the wrapped callback. showError goes to its onError, and
 * onSuccess accepts a null response and passes it on as is.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback128(private val callback: ApiCallback<ApiResponse<EntityType4>>) : ApiCallback<ApiResponse<EntityType4>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<EntityType4>?) {
        callback.onSuccess(response)
    }
}
