/*
 * Forwards customer details results to the wrapped callback, mapping showError to onError with the
 * same code and message.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback211(private val callback: ApiCallback<BaseEntity3<CustomerDetailsEntity>>) : ApiCallback<BaseEntity3<CustomerDetailsEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: BaseEntity3<CustomerDetailsEntity>) {
        callback.onSuccess(entity)
    }
}
