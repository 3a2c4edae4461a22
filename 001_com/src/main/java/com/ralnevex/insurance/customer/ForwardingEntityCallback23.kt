/*
 * Forwards a PageData3 ApiResponse to the wrapped ApiCallback, turning showError into onError with
 * identical code and message and passing onSuccess responses straight through.
 */
package com.ralnevex.insurance.customer

class ForwardingEntityCallback23(
    private val callback: ApiCallback<ApiResponse<PageData3>>
) : AbstractApiCallback<ApiResponse<PageData3>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<PageData3>) {
        callback.onSuccess(response)
    }
}
