/*
 * Relays WeChat bind outcomes, wrapped in ApiResponse, to a non-null callback, forwarding the
 * error code and message through showError to its onError.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.WeChatBind

internal class WeChatBindApiCallback(
    private val callback: ResultCallback<ApiResponse<WeChatBind>>
) : ApiCallback<ApiResponse<WeChatBind>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<WeChatBind>) {
        callback.onSuccess(response)
    }
}
