/*
 * Passes GiftListResult responses to the given ApiCallback, mapping showError to onError and
 * handing each success response on as received.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback85(
    private val callback: ApiCallback<ApiResponse<GiftListResult>>
) : ResponseCallback<ApiResponse<GiftListResult>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<GiftListResult>) {
        callback.onSuccess(response)
    }
}
