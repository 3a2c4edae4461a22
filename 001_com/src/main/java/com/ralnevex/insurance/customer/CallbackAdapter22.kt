/*
 * Both overrides have empty bodies, so responses and errors are silently dropped.
 */
package com.ralnevex.insurance.customer

// 空实现的回调适配器，忽略结果与错误。

internal class CallbackAdapter22 : SimpleCallback<ApiResponse<Any?>>() {
    override fun onSuccess(response: ApiResponse<Any?>) {
    }
    override fun showError(code: Int, message: String) {
    }
}
