/*
 * Relays LotteryResultEntity responses to an optional RequestCallback; if none was given, errors
 * and successes are both silently ignored.
 */
package com.ralnevex.insurance.customer

class LotteryResultEntityCallback  (private val callback: RequestCallback<ApiResponse<LotteryResultEntity>>?) : ApiCallback<ApiResponse<LotteryResultEntity>>(){
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<LotteryResultEntity>) {
        callback?.onSuccess(response)
    }
}
