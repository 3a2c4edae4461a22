/*
 * Adapts an ApiCallback for ActiveAwardReportEntity responses to a plain Callback, forwarding each
 * error and each success to the wrapped callback.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ActiveAwardReportEntity
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback

class ActiveAwardReportEntityCallback(private val callback: Callback<ApiResponse<ActiveAwardReportEntity>>) :
    ApiCallback<ApiResponse<ActiveAwardReportEntity>>() {
    /**
     * The error code and message are passed through exactly as received, with no mapping.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<ActiveAwardReportEntity>) {
        callback.onSuccess(entity)
    }

}
