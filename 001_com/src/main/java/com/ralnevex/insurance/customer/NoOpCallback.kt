/*
 * Accepts SignListResult outcomes and discards both errors and responses, so it fits where a
 * callback is required but no reaction is wanted.
 */
package com.ralnevex.insurance.customer

class NoOpCallback : AbstractApiCallback<SignListResult>() {
    override fun showError(code: Int, message: String) = Unit

    override fun onSuccess(response: SignListResult) = Unit
}
