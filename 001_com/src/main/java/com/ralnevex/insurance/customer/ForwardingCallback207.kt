/*
 * Discards every outcome, because the error and success handlers both have empty bodies.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback207 : ApiCallback<BaseEntity3<Any>>() {

    override fun showError(code: Int, message: String) {

    }

    override fun onSuccess(response: BaseEntity3<Any>) {

    }
}
