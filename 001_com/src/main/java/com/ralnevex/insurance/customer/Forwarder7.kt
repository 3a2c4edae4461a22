/*
 * Forwards EnumerationAddResult responses and error code and message pairs to a non-null listener,
 * one call per callback, without altering any value.
 */
package com.ralnevex.insurance.customer

class Forwarder7(private val listener: ResponseListener<ApiResponse<EnumerationAddResult>>) : ApiCallback<ApiResponse<EnumerationAddResult>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<EnumerationAddResult>) {
        listener.onSuccess(response)
    }
}
