/*
 * Passes the AgentCloudActivateRightsResultEntity response unchanged to the wrapped callback on
 * success, and reports showError's code and message through that callback's onError.
 */
package com.ralnevex.insurance.customer

/**
 * 开通云销售权益回执
 */
class AgentCloudActivateRightsCallback(private val callback: ApiCallback<ApiResponse<AgentCloudActivateRightsResultEntity>>) : ApiCallback<ApiResponse<AgentCloudActivateRightsResultEntity>>() {
    override fun onSuccess(response: ApiResponse<AgentCloudActivateRightsResultEntity>) {
        callback.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
