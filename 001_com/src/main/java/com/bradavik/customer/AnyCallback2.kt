/*
 * Relays ApiResponse<Any> results from an ApiCallback to an optional Callback.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback

/**
 * With a null callback, both overrides do nothing and the result is dropped.
 */
class AnyCallback2(private val callback: Callback<ApiResponse<Any>>?) : ApiCallback<ApiResponse<Any>>() {

    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    /**
     * A null response is also passed on unchanged.
     */
    override fun onSuccess(response: ApiResponse<Any>?) {
        callback?.onSuccess(response)
    }
}
