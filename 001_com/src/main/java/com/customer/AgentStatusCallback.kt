/*
 * Relays agent-status query results to an optional wrapped callback, passing the error code and
 * message to onError and the whole ApiResponse to onSuccess.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.AgentStatusQueryResponseEntity
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse

internal class AgentStatusCallback(private val callback: ResultCallback<ApiResponse<AgentStatusQueryResponseEntity>>?): ApiCallback<ApiResponse<AgentStatusQueryResponseEntity>>() {
    override fun showError(code: Int, message: String) {
        // With a null callback, both errors and results are dropped without notice.
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AgentStatusQueryResponseEntity>) {
        callback?.onSuccess(response)
    }
}
