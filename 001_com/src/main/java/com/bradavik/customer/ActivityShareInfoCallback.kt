/*
 * Relays ActivityShareInfo API results to a wrapped callback, passing errors and successes through
 * unchanged and holding no state.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ActivityShareInfo
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse

class ActivityShareInfoCallback(private val callback: ResultCallback<ApiResponse<ActivityShareInfo>>): ApiCallback<ApiResponse<ActivityShareInfo>>() {

    /**
     * The showError hook is renamed to onError on the wrapped callback.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code,message)
    }

    override fun onSuccess(response: ApiResponse<ActivityShareInfo>) {
        callback.onSuccess(response)
    }
}
