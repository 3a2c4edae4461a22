/*
 * Forwards FavoriteInfo responses to the wrapped ApiCallback, turning showError into onError and
 * handing success responses on as received.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback97(
    private val callback: ApiCallback<ApiResponse<FavoriteInfo>>
) : ResponseCallback<ApiResponse<FavoriteInfo>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<FavoriteInfo>) {
        callback.onSuccess(response)
    }
}
