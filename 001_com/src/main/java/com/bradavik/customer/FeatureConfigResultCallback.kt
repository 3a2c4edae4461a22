/*
 * Relays FeatureConfigResult responses from an ApiCallback to a wrapped Callback, forwarding
 * errors and successes directly.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.FeatureConfigResult

class FeatureConfigResultCallback(private val callback:Callback<ApiResponse<FeatureConfigResult>>):
        ApiCallback<ApiResponse<FeatureConfigResult>>(){
    /**
     * showError is the failure path, and it only hands the code and message to onError.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<FeatureConfigResult>) {
        callback.onSuccess(response)
    }

}
