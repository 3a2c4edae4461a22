/*
 * Adapts ApiCallback to a Callback listener for the agent-list response; this wrapper only passes
 * results on and keeps no other state.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.ChangeAgentListResponse

class ChangeAgentListCallback(private val callback: Callback<ApiResponse<ChangeAgentListResponse>>) : ApiCallback<ApiResponse<ChangeAgentListResponse>>() {
    /**
     * Forwards the error code and message unchanged to the listener.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ChangeAgentListResponse>) {
        callback.onSuccess(response)
    }
}
