/*
 * Relays card-like-user results unchanged to the wrapped callback, sending showError's code and
 * message to its onError.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback209(private val callback: ApiCallback<BaseEntity3<CardLikeUserResult>>) :
    ApiCallback<BaseEntity3<CardLikeUserResult>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: BaseEntity3<CardLikeUserResult>) {
        callback.onSuccess(response)
    }
}
