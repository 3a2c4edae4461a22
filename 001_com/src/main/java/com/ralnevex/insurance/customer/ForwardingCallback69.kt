/*
 * Accepts errors and responses but ignores both, having no delegate to notify.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback69 : ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {}
    override fun onSuccess(response: ApiResponse<Any>) {}
}
