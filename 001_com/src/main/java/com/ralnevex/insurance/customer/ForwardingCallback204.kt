/*
 * Relays Any-typed responses to an optional callback, with showError mapped to onError.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback204(private val callback: ApiCallback<BaseEntity3<Any>>?) :
    ApiCallback<BaseEntity3<Any>>() {
    override fun showError(code: Int, message: String) {
        // Nothing happens here or in onSuccess when the callback is null.
        callback?.onError(code, message)
    }

    override fun onSuccess(response: BaseEntity3<Any>) {
        callback?.onSuccess(response)
    }
}
