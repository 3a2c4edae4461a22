/*
 * Bridges ApiCallback to an optional Callback listener for activity results.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.HouActivitiesResponse

class HouActivitiesCallback(
    private val callback: Callback<ApiResponse<HouActivitiesResponse>>?,
) : ApiCallback<ApiResponse<HouActivitiesResponse>>() {

    /**
     * If the listener is null, the error is discarded with no exception.
     */
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    /**
     * A null listener likewise means the response is dropped.
     */
    override fun onSuccess(response: ApiResponse<HouActivitiesResponse>) {
        callback?.onSuccess(response)
    }
}
