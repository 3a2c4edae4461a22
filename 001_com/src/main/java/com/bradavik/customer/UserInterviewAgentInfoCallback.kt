package com.bradavik.customer

class UserInterviewAgentInfoCallback(private val callback: Callback<ApiResponse<UserInterviewAgentInfo>>):
        ApiCallback<ApiResponse<UserInterviewAgentInfo>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * The response object is handed on as received, without null or status checks.
     */
    override fun onSuccess(response: ApiResponse<UserInterviewAgentInfo>) {
        callback.onSuccess(response)
    }

}
