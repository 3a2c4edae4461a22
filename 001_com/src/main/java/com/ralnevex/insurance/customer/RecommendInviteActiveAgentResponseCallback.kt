/*
 * Adapts ApiCallback to RequestCallback for RecommendInviteActiveAgentResponse, forwarding the
 * error code and message to onError and the full response to onSuccess without change.
 */
package com.ralnevex.insurance.customer

class RecommendInviteActiveAgentResponseCallback (private val callback: RequestCallback<ApiResponse<RecommendInviteActiveAgentResponse>>) : ApiCallback<ApiResponse<RecommendInviteActiveAgentResponse>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<RecommendInviteActiveAgentResponse>) {
        callback.onSuccess(response)
    }
}
