/*
 * Forwards WeChatOverMoney responses to the wrapped RequestCallback, sending the error code and
 * message to onError and the response to onSuccess.
 */
package com.ralnevex.insurance.customer

class WeChatOverMoneyCallback (private val callback: RequestCallback<ApiResponse<WeChatOverMoney>>) : ApiCallback<ApiResponse<WeChatOverMoney>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<WeChatOverMoney>) {
        callback.onSuccess(response)
    }
}
