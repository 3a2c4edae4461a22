/*
 * Adapts a wrapped callback to the base callback type for customer time-range responses. It passes
 * error codes and messages to the wrapped onError and successful entities to its onSuccess
 * unchanged.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback as BaseApiCallback
import com.ralnevex.insurance.customer.ApiCallback as DataCallback

class GsAskSuperviseCallback(
    private val callback: DataCallback<ApiResponse<CustomerTimeRange>>
) : BaseApiCallback<ApiResponse<CustomerTimeRange>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<CustomerTimeRange>) {
        callback.onSuccess(entity)
    }
}
