/*
 * Passes ScanLotteryEntity responses to the wrapped RequestCallback: errors go to onError with
 * their code and message, and successes go to onSuccess unchanged.
 */
package com.ralnevex.insurance.customer

class ScanLotteryEntityCallback (private val callback: RequestCallback<ApiResponse<ScanLotteryEntity>>) : ApiCallback<ApiResponse<ScanLotteryEntity>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<ScanLotteryEntity>) {
        callback.onSuccess(response)
    }
}
