/*
 * Forwards HealthEvaluateAnswerResponse results to the wrapped ApiCallback: showError becomes
 * onError with the same code and message, and successes pass through.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback89(
    private val callback: ApiCallback<ApiResponse<HealthEvaluateAnswerResponse>>
) : ResponseCallback<ApiResponse<HealthEvaluateAnswerResponse>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<HealthEvaluateAnswerResponse>) {
        callback.onSuccess(response)
    }
}
