/*
 * Forwards DataEntity responses to the wrapped ApiCallback, turning showError into onError and
 * handing success responses on as received.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback90(
    private val callback: ApiCallback<ApiResponse<DataEntity>>
) : ResponseCallback<ApiResponse<DataEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<DataEntity>) {
        callback.onSuccess(response)
    }
}
