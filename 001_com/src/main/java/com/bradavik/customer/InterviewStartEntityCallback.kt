/*
 * Adapts ApiCallback results for InterviewStartEntity to a Callback, forwarding the error code and
 * message or the success response unchanged.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.InterviewStartEntity

class InterviewStartEntityCallback(private val callback: Callback<ApiResponse<InterviewStartEntity>>) :
        ApiCallback<ApiResponse<InterviewStartEntity>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * No check or transformation is applied before the response is forwarded.
     */
    override fun onSuccess(response: ApiResponse<InterviewStartEntity>) {
        callback.onSuccess(response)
    }
}
