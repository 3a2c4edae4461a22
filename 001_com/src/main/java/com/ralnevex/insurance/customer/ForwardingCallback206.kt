/*
 * Passes LearnTopResponse results through to the wrapped callback and turns showError into its
 * onError.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback206(private val callback: ApiCallback<BaseEntity3<LearnTopResponse>>) :
    ApiCallback<BaseEntity3<LearnTopResponse>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: BaseEntity3<LearnTopResponse>) {
        callback.onSuccess(entity)
    }
}
