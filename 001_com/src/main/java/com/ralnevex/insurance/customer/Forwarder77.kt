/*
 * Delivers GoalInfoResult responses and error code and message pairs to a non-null listener,
 * translating showError into onError and leaving onSuccess unchanged.
 */
package com.ralnevex.insurance.customer

class Forwarder77(private val listener: ResponseListener<ApiResponse<GoalInfoResult>>) :
    ApiCallback<ApiResponse<GoalInfoResult>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<GoalInfoResult>) {
        listener.onSuccess(response)
    }
}
