/*
 * Forwards ApiResponse-wrapped lists of WeChatMoneyHistory to the given ApiCallback; errors go to
 * onError, and successes reach onSuccess unchanged.
 */
package com.ralnevex.insurance.customer

class ForwardingListCallback84(
    private val callback: ApiCallback<ApiResponse<List<WeChatMoneyHistory>>>
) : ResponseCallback<ApiResponse<List<WeChatMoneyHistory>>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<List<WeChatMoneyHistory>>) {
        callback.onSuccess(response)
    }
}
