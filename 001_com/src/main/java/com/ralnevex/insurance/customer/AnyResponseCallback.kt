/*
 * Discards every result, because both the error handler and the success handler are empty.
 */
package com.ralnevex.insurance.customer

class AnyResponseCallback: ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
    }

    override fun onSuccess(response: ApiResponse<Any>) {
    }

}
