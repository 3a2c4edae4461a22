/*
 * Relays InsuranceNewBanner API results to a wrapped callback; each error and success is handed
 * over exactly as received, with no state kept.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.InsuranceNewBanner

class InsuranceNewBannerCallback(private val callback: ResultCallback<ApiResponse<InsuranceNewBanner>>) :
    ApiCallback<ApiResponse<InsuranceNewBanner>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * The whole ApiResponse is forwarded, not just its data.
     */
    override fun onSuccess(response: ApiResponse<InsuranceNewBanner>) {
        callback.onSuccess(response)
    }
}
