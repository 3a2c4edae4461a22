/*
 * Forwards plan card query results to the given callback; errors reported via showError are passed
 * on as onError.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback208(private val callback: ApiCallback<BaseEntity3<QueryPlanCardResult>>) : ApiCallback<BaseEntity3<QueryPlanCardResult>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: BaseEntity3<QueryPlanCardResult>) {
        callback.onSuccess(response)
    }
}
