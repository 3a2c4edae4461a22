/*
 * Ignores both errors and untyped successful responses, since neither override has a body.
 */
package com.ralnevex.insurance.customer

class NoOpCallback70 : ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
    }

    override fun onSuccess(response: ApiResponse<Any>) {
    }
}
