/*
 * Bridges ApiCallback to ResponseListener for RecordEntity responses; the listener is non-null, so
 * every error and success reaches it directly.
 */
package com.ralnevex.insurance.customer

class Forwarder63(private val listener: ResponseListener<ApiResponse<RecordEntity>>) :
    ApiCallback<ApiResponse<RecordEntity>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<RecordEntity>) {
        listener.onSuccess(response)
    }
}
