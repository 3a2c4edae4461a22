/*
 * Bridges ApiCallback events for PremiumDelResult responses to a Callback, passing errors and
 * successes through unchanged.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.PremiumDelResult

class PremiumDelResultCallback(private val callback: Callback<ApiResponse<PremiumDelResult>>) : ApiCallback<ApiResponse<PremiumDelResult>>() {
    /**
     * The error code and message go to onError with no mapping.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<PremiumDelResult>) {
        callback.onSuccess(entity)
    }
}
