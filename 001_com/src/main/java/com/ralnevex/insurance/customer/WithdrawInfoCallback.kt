/*
 * Relays WithdrawInfo results to the wrapped RequestCallback: errors reach onError with their code
 * and message, and responses reach onSuccess unchanged.
 */
package com.ralnevex.insurance.customer

class WithdrawInfoCallback (private val callback: RequestCallback<ApiResponse<WithdrawInfo>>) : ApiCallback<ApiResponse<WithdrawInfo>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<WithdrawInfo>) {
        callback.onSuccess(response)
    }
}
