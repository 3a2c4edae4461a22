/*
 * Relays BatchNumEntity API results to a wrapped callback, forwarding each error and success
 * without inspecting the response or keeping state.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BatchNumEntity

class BatchNumCallback(private val callback: ResultCallback<ApiResponse<BatchNumEntity>>) :
    ApiCallback<ApiResponse<BatchNumEntity>>() {

    /**
     * Error code and message go to onError unchanged.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<BatchNumEntity>) {
        callback.onSuccess(response)
    }
}
