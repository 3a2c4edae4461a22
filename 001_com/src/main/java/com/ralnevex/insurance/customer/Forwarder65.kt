/*
 * Hands ShareInfo3 responses, and error codes with their messages, on to an optional listener,
 * doing nothing when that listener is null.
 */
package com.ralnevex.insurance.customer

class Forwarder65(private val listener: ResponseListener<ApiResponse<ShareInfo3>>?) : ApiCallback<ApiResponse<ShareInfo3>>() {
    override fun showError(code: Int, message: String) {
        listener?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ShareInfo3>) {
        listener?.onSuccess(response)
    }
}
