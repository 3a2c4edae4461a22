/*
 * Satisfies ResponseCallback with handlers that discard both error details and success responses,
 * so nothing is reported.
 */
package com.ralnevex.insurance.customer

class VoidResponseCallback() : ResponseCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        // do nothing
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        // do nothing
    }
}
