/*
 * Discards every error and every untyped successful response, because both overrides are empty.
 */
package com.ralnevex.insurance.customer

class NoOpCallback75 : ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
    }

    override fun onSuccess(response: ApiResponse<Any>) {
    }
}
