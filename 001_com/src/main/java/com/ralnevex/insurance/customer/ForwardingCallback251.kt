/*
 * Adapts an ApiCallback for CategoryListResult to a Callback, sending showError's code and message
 * to onError and successes straight to onSuccess.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback251(private val callback: Callback<ApiResponse<CategoryListResult>>) : ApiCallback<ApiResponse<CategoryListResult>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CategoryListResult>) {
        callback.onSuccess(response)
    }
}
