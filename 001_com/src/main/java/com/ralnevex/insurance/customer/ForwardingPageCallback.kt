/*
 * Bridges a MethodSummaryList ApiResponse to the wrapped ApiCallback, turning showError into
 * onError with identical code and message and handing each onSuccess response over unchanged.
 */
package com.ralnevex.insurance.customer

class ForwardingPageCallback(
    private val callback: ApiCallback<ApiResponse<MethodSummaryList>>
) : AbstractApiCallback<ApiResponse<MethodSummaryList>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<MethodSummaryList>) {
        callback.onSuccess(response)
    }
}
