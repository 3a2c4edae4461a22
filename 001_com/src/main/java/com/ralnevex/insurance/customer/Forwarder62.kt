/*
 * Forwards ActivityResultFlagEntity results to a required listener, mapping showError to onError
 * and passing successful responses through untouched, with nothing filtered or transformed.
 */
package com.ralnevex.insurance.customer

class Forwarder62(private val listener: ResponseListener<ApiResponse<ActivityResultFlagEntity>>) :
    ApiCallback<ApiResponse<ActivityResultFlagEntity>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ActivityResultFlagEntity>) {
        listener.onSuccess(response)
    }
}
