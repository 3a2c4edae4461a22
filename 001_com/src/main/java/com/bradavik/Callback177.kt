/*
 * Forwards PlanStarEntity responses and failures from an ApiCallback straight to a required
 * listener. Success goes to onSuccess as received, and showError's code and message reach onError
 * untouched.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.PlanStarEntity
import com.ralnevex.insurance.customer.ResponseListener

class Callback177(private val callback:ResponseListener<ApiResponse<PlanStarEntity>>):ApiCallback<ApiResponse<PlanStarEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code,message)
    }

    override fun onSuccess(response: ApiResponse<PlanStarEntity>) {
        callback.onSuccess(response)
    }
}
