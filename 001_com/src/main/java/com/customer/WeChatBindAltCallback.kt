package com.customer

/**
 * Relays the error code, message and full ApiResponse to callback unchanged.
 */
internal class WeChatBindAltCallback(
    private val callback: ResultCallback<ApiResponse<WeChatBind>>
) : ApiCallback<ApiResponse<WeChatBind>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onResponse(response: ApiResponse<WeChatBind>) {
        callback.onSuccess(response)
    }
}
