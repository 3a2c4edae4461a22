/*
 * Turns the ApiCallback showError and onSuccess pair into the listener's onError and onSuccess for
 * TalkTypeResultEntity responses, keeping code, message and response as received.
 */
package com.ralnevex.insurance.customer

class Forwarder69(private val listener: ResponseListener<ApiResponse<TalkTypeResultEntity>>) :
    ApiCallback<ApiResponse<TalkTypeResultEntity>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<TalkTypeResultEntity>) {
        listener.onSuccess(response)
    }
}
