/*
 * Forwards the Potentials response and showError's code and message to the wrapped callback's
 * onSuccess and onError.
 */
package com.ralnevex.insurance.customer

/**
 * 潜在客户信息回调
 */
class PotentialsCallback(private val callback: ApiCallback<ApiResponse<Potentials>>?) : ApiCallback<ApiResponse<Potentials>>() {
    override fun onSuccess(response: ApiResponse<Potentials>) {
        callback?.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

}
