/*
 * Forwards UGC query results to the wrapped callback; showError is reported there as onError with
 * identical arguments.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback203(private val callback: ApiCallback<BaseEntity3<UgcQueryResult>>) :
    ApiCallback<BaseEntity3<UgcQueryResult>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: BaseEntity3<UgcQueryResult>) {
        callback.onSuccess(response)
    }
}
