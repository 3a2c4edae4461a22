/*
 * Forwards Any-typed responses to an optional callback, mapping showError to onError; a null
 * callback makes both calls no-ops.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback21(private val callback: ApiCallback<BaseEntity3<Any>>?) :
    ApiCallback<BaseEntity3<Any>>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: BaseEntity3<Any>) {
        callback?.onSuccess(response)
    }
}
