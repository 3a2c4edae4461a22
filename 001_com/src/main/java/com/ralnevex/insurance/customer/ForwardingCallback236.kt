/*
 * Wraps a Callback so it can serve as an ApiCallback for HaveNextPageEntity; errors reach onError
 * with code and message intact, and successes arrive unchanged.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback236(private val callback: Callback<ApiResponse<HaveNextPageEntity>>) : ApiCallback<ApiResponse<HaveNextPageEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<HaveNextPageEntity>) {
        callback.onSuccess(response)
    }
}
