/*
 * Relays the MyAgentInfoResponseEntity response unchanged to the wrapped callback, and forwards
 * showError's code and message to that callback's onError method.
 */
package com.ralnevex.insurance.customer

/**
 * 我的客户代理人信息callback
 */
class MyAgentInfoCallback(private val callback: ApiCallback<ApiResponse<MyAgentInfoResponseEntity>>) : ApiCallback<ApiResponse<MyAgentInfoResponseEntity>>() {
    override fun onSuccess(response: ApiResponse<MyAgentInfoResponseEntity>) {
        callback.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
