/*
 * Relays a VisitArticleShareInfoEntity result to the wrapped callback. showError forwards the
 * status code and message to its onError, while onSuccess passes the response object through
 * unchanged, so the wrapped callback sees exactly what this one received.
 */
package com.ralnevex.insurance.customer

class VisitArticleShareCompleteForwardingCallback(private val callback: ApiCallback<ApiResponse<VisitArticleShareInfoEntity>>) : ApiCallback<ApiResponse<VisitArticleShareInfoEntity>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(visitArticleShareCompleteResponseEntityBaseEntity: ApiResponse<VisitArticleShareInfoEntity>) {
        callback.onSuccess(visitArticleShareCompleteResponseEntityBaseEntity)
    }
}
