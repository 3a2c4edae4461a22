/*
 * Turns a Callback into an ApiCallback for DiscussResponseDataEntity responses, forwarding
 * showError to onError and onSuccess to onSuccess without touching either argument.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback237(private val callback: Callback<ApiResponse<DiscussResponseDataEntity>>) : ApiCallback<ApiResponse<DiscussResponseDataEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<DiscussResponseDataEntity>) {
        callback.onSuccess(response)
    }
}
