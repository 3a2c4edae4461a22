/*
 * Relays results with an untyped Any payload to a wrapped callback, unchanged and without state.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse

class ApiResponseCallback156(private val callback: ResultCallback<ApiResponse<Any>>) :
    ApiCallback<ApiResponse<Any>>() {

    /**
     * Error code and message reach onError exactly as received.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        callback.onSuccess(response)
    }
}
