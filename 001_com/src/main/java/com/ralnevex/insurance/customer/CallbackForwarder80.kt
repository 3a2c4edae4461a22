/*
 * Passes OrderCancelResult responses and errors from an ApiCallback straight to the wrapped
 * Callback, with showError mapped to onError using the same arguments.
 */
package com.ralnevex.insurance.customer

class CallbackForwarder80(private val callback: Callback<ApiResponse<OrderCancelResult>>) : ApiCallback<ApiResponse<OrderCancelResult>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(entity: ApiResponse<OrderCancelResult>) {
        callback.onSuccess(entity)
    }
}
