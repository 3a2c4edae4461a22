/*
 * Relays AccountEntity responses from ApiCallback to the held Callback, and turns showError into
 * onError with the code and message unchanged.
 */
package com.ralnevex.insurance.customer

class CallbackForwarder92(private val callback: Callback<ApiResponse<AccountEntity>>) : ApiCallback<ApiResponse<AccountEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<AccountEntity>) {
        callback.onSuccess(response)
    }
}
