/*
 * Adapts an ApiCallback of HotRecommendResponse to the wrapped Callback, mapping showError onto
 * onError and handing each successful response straight through.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback235(private val callback: Callback<ApiResponse<HotRecommendResponse>>) : ApiCallback<ApiResponse<HotRecommendResponse>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<HotRecommendResponse>) {
        callback.onSuccess(response)
    }
}
