/*
 * Relays behavior-result responses to a wrapped callback: showError maps onto the wrapped onError,
 * and onSuccess hands over the full ApiResponse, not just the BehaviorResultEntity.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BehaviorResultEntity

internal class BehaviorResultCallback(private val callback: ResultCallback<ApiResponse<BehaviorResultEntity>>)
    : ApiCallback<ApiResponse<BehaviorResultEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<BehaviorResultEntity>) {
        callback.onSuccess(response)
    }
}
