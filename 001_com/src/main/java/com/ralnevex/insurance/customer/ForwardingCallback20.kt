/*
 * Forwards visit article list responses to the wrapped callback, converting showError into onError
 * with the same arguments.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback20(private val callback: ApiCallback<BaseEntity3<VisitArticleListResponse>>) :
    ApiCallback<BaseEntity3<VisitArticleListResponse>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: BaseEntity3<VisitArticleListResponse>) {
        callback.onSuccess(response)
    }
}
