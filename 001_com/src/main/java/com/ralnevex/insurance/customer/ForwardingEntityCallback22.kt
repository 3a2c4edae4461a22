/*
 * Passes SignListResult outcomes to the wrapped ApiCallback: showError becomes onError with the
 * same code and message, and onSuccess hands over the same response.
 */
package com.ralnevex.insurance.customer

class ForwardingEntityCallback22(
    private val callback: ApiCallback<SignListResult>
) : AbstractApiCallback<SignListResult>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: SignListResult) {
        callback.onSuccess(response)
    }
}
