/*
 * Relays AppealInfo API results to a wrapped callback, passing the error code, message and
 * response through unchanged.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AppealInfo

class AppealInfoCallback(private val callback: ResultCallback<ApiResponse<AppealInfo>>) :
    ApiCallback<ApiResponse<AppealInfo>>() {

    /**
     * showError on this adapter becomes onError on the wrapped one.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AppealInfo>) {
        callback.onSuccess(response)
    }
}
