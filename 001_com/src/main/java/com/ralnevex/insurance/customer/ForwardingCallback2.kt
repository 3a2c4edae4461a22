/*
 * Relays touch-detail results to an optional callback; showError becomes onError.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback2(private val callback: ApiCallback<BaseEntity3<TouchDetailResultEntity>>?) : ApiCallback<BaseEntity3<TouchDetailResultEntity>>() {
    override fun showError(code: Int, message: String) {
        // When the callback is null, errors and results are discarded.
        callback?.onError(code, message)
    }

    override fun onSuccess(response: BaseEntity3<TouchDetailResultEntity>) {
        callback?.onSuccess(response)
    }
}
