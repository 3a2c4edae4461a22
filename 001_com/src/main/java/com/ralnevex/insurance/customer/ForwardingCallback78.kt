/*
 * Relays LotterySceneEntity responses to an optional ApiCallback; when the callback is null, both
 * errors and successes are dropped without any call.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback78(
    private val callback: ApiCallback<ApiResponse<LotterySceneEntity>>?
) : ResponseCallback<ApiResponse<LotterySceneEntity>>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<LotterySceneEntity>) {
        callback?.onSuccess(response)
    }
}
