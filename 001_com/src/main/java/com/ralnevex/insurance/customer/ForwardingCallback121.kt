/*
 * Forwards a ShareArticle2 result to the wrapped callback: showError is routed to its onError, and
 * onSuccess passes the response through unchanged.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback121(private val callback: ApiCallback<ApiResponse<ShareArticle2>>) : ApiCallback<ApiResponse<ShareArticle2>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<ShareArticle2>) {
        callback.onSuccess(response)
    }
}
