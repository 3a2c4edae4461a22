/*
 * Passes AIUserInfo responses through unchanged; showError reaches the wrapped callback as onError
 * with the same code and message.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback196(private val callback: ApiCallback<BaseEntity3<AIUserInfo>>) :
    ApiCallback<BaseEntity3<AIUserInfo>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: BaseEntity3<AIUserInfo>) {
        callback.onSuccess(response)
    }
}
