/*
 * Forwards a HealthEvaluateRecordsResponse ApiResponse to the wrapped ApiCallback: showError
 * passes code and message to its onError, and onSuccess hands the very same response object to it.
 */
package com.ralnevex.insurance.customer

class ForwardingRecordCallback(
    private val callback: ApiCallback<ApiResponse<HealthEvaluateRecordsResponse>>
) : AbstractApiCallback<ApiResponse<HealthEvaluateRecordsResponse>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<HealthEvaluateRecordsResponse>) {
        callback.onSuccess(response)
    }
}
