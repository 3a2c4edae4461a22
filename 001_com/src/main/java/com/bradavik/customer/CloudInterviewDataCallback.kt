/*
 * Forwards CloudInterviewData results and errors from an ApiCallback to the wrapped Callback
 * without changing them.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.CloudInterviewData

class CloudInterviewDataCallback(private val callback: Callback<ApiResponse<CloudInterviewData>>) :
        ApiCallback<ApiResponse<CloudInterviewData>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * The response is typed nullable here, so a null response reaches the callback as null.
     */
    override fun onSuccess(response: ApiResponse<CloudInterviewData>?) {
        callback.onSuccess(response)
    }
}
