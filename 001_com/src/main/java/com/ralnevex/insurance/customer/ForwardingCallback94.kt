/*
 * Forwards HealthEvaluateRecordsListResponseEntity responses to the wrapped ApiCallback; onSuccess
 * gets the whole ApiResponse wrapper, not just its payload, and errors reach onError.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback94(
    private val callback: ApiCallback<ApiResponse<HealthEvaluateRecordsListResponseEntity>>
) : ResponseCallback<ApiResponse<HealthEvaluateRecordsListResponseEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<HealthEvaluateRecordsListResponseEntity>) {
        callback.onSuccess(response)
    }
}
