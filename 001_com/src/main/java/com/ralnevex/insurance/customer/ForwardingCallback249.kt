/*
 * Relays RecordListEntity results from an ApiCallback to a Callback, calling onError for showError
 * and forwarding each successful response untouched.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback249(private val callback: Callback<ApiResponse<RecordListEntity>>) : ApiCallback<ApiResponse<RecordListEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<RecordListEntity>) {
        callback.onSuccess(response)
    }
}
