/*
 * Accepts BaseResponse results and errors and discards both, since both handlers are empty.
 */
package com.ralnevex.insurance.customer

class NoOpCallback84 : ApiCallback<BaseResponse>() {
    override fun showError(code: Int, message: String) {}
    override fun onSuccess(response: BaseResponse) {}
}
