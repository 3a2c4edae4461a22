/*
 * Forwards TalkEntity results to the given callback, mapping showError to onError and passing code
 * and message untouched.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback197(private val callback: ApiCallback<BaseEntity3<TalkEntity>>) : ApiCallback<BaseEntity3<TalkEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: BaseEntity3<TalkEntity>) {
        callback.onSuccess(response)
    }
}
