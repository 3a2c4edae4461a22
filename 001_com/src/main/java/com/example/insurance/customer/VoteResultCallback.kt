/*
 * Adapts ApiCallback to a Callback listener for a vote result, passing each outcome through
 * unchanged.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.VoteResult

class VoteResultCallback(private val callback: Callback<ApiResponse<VoteResult>>) : ApiCallback<ApiResponse<VoteResult>>() {
    /**
     * Forwards the error code and message unchanged to the listener.
     */
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<VoteResult>) {
        callback.onSuccess(response)
    }
}
