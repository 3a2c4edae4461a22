/*
 * Passes OrderListData responses from an ApiCallback to a Callback; showError maps to onError, and
 * the success entity is forwarded as is.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback246(private val callback: Callback<ApiResponse<OrderListData>>) : ApiCallback<ApiResponse<OrderListData>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<OrderListData>) {
        callback.onSuccess(entity)

    }
}
