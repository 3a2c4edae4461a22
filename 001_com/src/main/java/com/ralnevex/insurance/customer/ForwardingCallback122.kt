/*
 * Relays an ArticleListEntity result to the wrapped callback: errors go to its onError with the
 * same code and message, and successes go to onSuccess as received.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback122(private val callback: ApiCallback<ApiResponse<ArticleListEntity>>) : ApiCallback<ApiResponse<ArticleListEntity>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(entity: ApiResponse<ArticleListEntity>) {
        callback.onSuccess(entity)
    }
}
