/*
 * Relays WenwenContent API results to a wrapped callback, passing each error code, message and
 * successful response through unchanged.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.WenwenContent

class WenwenContentCallback(private val callback: ResultCallback<ApiResponse<WenwenContent>>) :
    ApiCallback<ApiResponse<WenwenContent>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * Nothing is stored; every success goes straight to onSuccess.
     */
    override fun onSuccess(response: ApiResponse<WenwenContent>) {
        callback.onSuccess(response)
    }
}
