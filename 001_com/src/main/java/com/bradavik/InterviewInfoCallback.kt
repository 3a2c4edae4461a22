/*
 * Bridges InterviewInfoData results from this ApiCallback to another ApiCallback supplied by the
 * caller; showError becomes the listener's onError, and onSuccess is forwarded with the same
 * response.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.InterviewInfoData

class InterviewInfoCallback(val listener: ResultListener<ApiResponse<InterviewInfoData>>) : ResultCallback<ApiResponse<InterviewInfoData>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<InterviewInfoData>) {
        listener.onSuccess(response)
    }
}
