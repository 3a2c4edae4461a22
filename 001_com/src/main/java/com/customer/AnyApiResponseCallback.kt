/*
 * Passes errors and untyped ApiResponse<Any> results straight through to the wrapped callback,
 * adding no handling of its own between showError and onError.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse

internal class AnyApiResponseCallback(private val callback: ResultCallback<ApiResponse<Any>>)
    : ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        callback.onSuccess(response)
    }
}
