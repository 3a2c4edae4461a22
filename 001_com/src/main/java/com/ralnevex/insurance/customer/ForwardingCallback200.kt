/*
 * Wraps a callback for customer record results: the entity goes to onSuccess as is, and
 * showError's code and message go to onError.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback200(private val callback: ApiCallback<BaseEntity3<CustomerRecordResultEntity>>) :
    ApiCallback<BaseEntity3<CustomerRecordResultEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: BaseEntity3<CustomerRecordResultEntity>) {
        callback.onSuccess(entity)
    }
}
