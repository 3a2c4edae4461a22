/*
 * Forwards a nullable ApiResponse of Any to the wrapped ApiCallback, so a null response reaches
 * its onSuccess as null; showError goes to onError.
 */
package com.ralnevex.insurance.customer

class ForwardingObjectCallback(
    private val callback: ApiCallback<ApiResponse<Any>?>
) : AbstractApiCallback<ApiResponse<Any>?>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>?) {
        callback.onSuccess(response)
    }
}
