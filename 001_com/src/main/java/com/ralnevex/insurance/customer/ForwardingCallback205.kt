/*
 * Forwards Any-typed responses to a nullable callback declared over any BaseEntity3 payload; a
 * null callback drops everything.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback205(private val callback: ApiCallback<BaseEntity3<*>>?) : ApiCallback<BaseEntity3<Any>>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: BaseEntity3<Any>) {
        callback?.onSuccess(response)
    }
}
