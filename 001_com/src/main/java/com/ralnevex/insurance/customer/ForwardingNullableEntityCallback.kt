/*
 * Forwards SignListResult outcomes to a wrapped ApiCallback that may be null; when it is null,
 * both showError and onSuccess do nothing.
 */
package com.ralnevex.insurance.customer

class ForwardingNullableEntityCallback(
    private val callback: ApiCallback<SignListResult>?
) : AbstractApiCallback<SignListResult>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: SignListResult) {
        callback?.onSuccess(response)
    }
}
