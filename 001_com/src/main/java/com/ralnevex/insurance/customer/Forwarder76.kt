/*
 * Bridges ApiCallback to a required ResponseListener for ProductEntity responses, passing either
 * the error code and message or the response through as is.
 */
package com.ralnevex.insurance.customer

class Forwarder76(private val listener: ResponseListener<ApiResponse<ProductEntity>>) : ApiCallback<ApiResponse<ProductEntity>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ProductEntity>) {
        listener.onSuccess(response)
    }
}
