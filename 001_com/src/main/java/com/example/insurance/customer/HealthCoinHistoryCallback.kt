/*
 * Passes health-coin history results from ApiCallback to a Callback listener, holding nothing but
 * the listener reference.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.HealthCoinHistory

class HealthCoinHistoryCallback(private val callback: Callback<ApiResponse<HealthCoinHistory>>) : ApiCallback<ApiResponse<HealthCoinHistory>>() {
    /**
     * Forwards the error code and message unchanged; any code handling is up to the listener.
     */
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<HealthCoinHistory>) {
        callback.onSuccess(response)
    }
}
