/*
 * Takes an ApiCallback over an ApiResponse of any type argument and passes it ApiResponse<Any>
 * successes, plus showError codes and messages as onError.
 */
package com.ralnevex.insurance.customer

class ForwardingObjectCallback81(
    private val callback: ApiCallback<ApiResponse<*>>
) : ResponseCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        callback.onSuccess(response)
    }
}
