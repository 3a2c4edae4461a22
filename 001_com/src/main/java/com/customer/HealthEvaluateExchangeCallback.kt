/*
 * Relays the outcome of a health-evaluate exchange call to a wrapped callback: showError becomes
 * onError with the same code and message, and the full ApiResponse reaches onSuccess untouched.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.HealthEvaluateExchangeResponseEntity

internal class HealthEvaluateExchangeCallback(
    private val callback: ResultCallback<ApiResponse<HealthEvaluateExchangeResponseEntity>>
) : ApiCallback<ApiResponse<HealthEvaluateExchangeResponseEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<HealthEvaluateExchangeResponseEntity>) {
        callback.onSuccess(response)
    }
}
