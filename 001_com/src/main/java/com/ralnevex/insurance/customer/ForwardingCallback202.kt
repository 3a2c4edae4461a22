/*
 * Passes Any-typed responses to the wrapped callback, and errors from showError to its onError.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback202(private val callback: ApiCallback<BaseEntity3<Any>>) : ApiCallback<BaseEntity3<Any>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: BaseEntity3<Any>) {
        callback.onSuccess(response)
    }
}
