/*
 * Discards each ApiResponse<Any> result and error it receives, because both handlers are empty.
 */
package com.ralnevex.insurance.customer

class NoOpCallback98 : ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {}
    override fun onSuccess(response: ApiResponse<Any>) {}
}
