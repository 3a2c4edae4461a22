/*
 * Relays each error code and message, and each successful CustomerMakeMoney response, unchanged to
 * an optional listener; a null listener drops both.
 */
package com.ralnevex.insurance.customer

class Forwarder6(private val listener: ResponseListener<ApiResponse<CustomerMakeMoney>>?) : ApiCallback<ApiResponse<CustomerMakeMoney>>() {
    override fun showError(code: Int, message: String) {
        listener?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CustomerMakeMoney>) {
        listener?.onSuccess(response)
    }
}
