/*
 * Adapts ApiCallback events for UserInterviewAgentInfo responses to a Callback, forwarding the
 * error code and message or the full ApiResponse.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.UserInterviewAgentInfo

class UserInterviewAgentInfoCallback(private val callback: Callback<ApiResponse<UserInterviewAgentInfo>>):
        ApiCallback<ApiResponse<UserInterviewAgentInfo>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * The response is handed on without inspection or unwrapping.
     */
    override fun onSuccess(response: ApiResponse<UserInterviewAgentInfo>) {
        callback.onSuccess(response)
    }

}
