/*
 * Relays a ListModel result to the wrapped callback: showError is routed to its onError, and
 * onSuccess passes the same response object on.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback126(private val callback: ApiCallback<ApiResponse<ListModel>>) : ApiCallback<ApiResponse<ListModel>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<ListModel>) {
        callback.onSuccess(response)
    }
}
