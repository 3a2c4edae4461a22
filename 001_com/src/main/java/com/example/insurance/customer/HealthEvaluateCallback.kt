/*
 * Adapts ApiCallback to a Callback listener for the latest health-evaluation record, forwarding
 * both outcomes unchanged and keeping no state beyond the listener.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.HealthEvaluateLatestRecordResponseEntity

class HealthEvaluateCallback(
    private val callback: Callback<ApiResponse<HealthEvaluateLatestRecordResponseEntity>>,
) : ApiCallback<ApiResponse<HealthEvaluateLatestRecordResponseEntity>>() {

    /**
     * Code and message go to onError exactly as received.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * The response is handed on whole, so the listener must check its contents itself.
     */
    override fun onSuccess(response: ApiResponse<HealthEvaluateLatestRecordResponseEntity>) {
        callback.onSuccess(response)
    }
}
