/*
 * Ignores both outcomes, because showError and onSuccess have empty bodies.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback201 : ApiCallback<BaseEntity3<Any>>() {
    override fun showError(code: Int, message: String) {

    }

    override fun onSuccess(response: BaseEntity3<Any>) {

    }
}
