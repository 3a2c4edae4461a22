/*
 * Relays ListingEntity responses and errors to a nullable Callback, and when that callback is
 * null, both showError and onSuccess do nothing.
 */
package com.ralnevex.insurance.customer

class CallbackForwarder94(private val callback: Callback<ApiResponse<ListingEntity>>?) : ApiCallback<ApiResponse<ListingEntity>>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<ListingEntity>) {
        callback?.onSuccess(response)
    }
}
