/*
 * Hands SignListResult outcomes to the wrapped ApiCallback, mapping showError onto onError with
 * the same arguments and giving onSuccess the very same response.
 */
package com.ralnevex.insurance.customer

class ForwardingEntityCallback28(
    private val callback: ApiCallback<SignListResult>
) : AbstractApiCallback<SignListResult>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: SignListResult) {
        callback.onSuccess(response)
    }
}
