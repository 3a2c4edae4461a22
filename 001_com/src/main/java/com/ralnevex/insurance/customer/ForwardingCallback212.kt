/*
 * Relays sign-the-bill results to the given callback; showError reaches it as onError carrying the
 * same code and message.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback212(private val callback: ApiCallback<BaseEntity3<SignTheBillEntity>>) :
    ApiCallback<BaseEntity3<SignTheBillEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: BaseEntity3<SignTheBillEntity>) {
        callback.onSuccess(response)
    }
}
