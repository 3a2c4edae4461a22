/*
 * Forwards health-recommendation results from ApiCallback to a listener that may be null.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.HealthRecommendEntity

class HealthRecommendCallback(
    private val callback: Callback<ApiResponse<HealthRecommendEntity>>?,
) : ApiCallback<ApiResponse<HealthRecommendEntity>>() {

    /**
     * With a null listener, errors are silently dropped rather than failing.
     */
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    /**
     * With a null listener, the response is ignored as well.
     */
    override fun onSuccess(response: ApiResponse<HealthRecommendEntity>) {
        callback?.onSuccess(response)
    }
}
