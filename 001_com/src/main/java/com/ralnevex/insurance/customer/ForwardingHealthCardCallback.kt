/*
 * Forwards a HealthCardRecordHistoryEntity ApiResponse to the wrapped ApiCallback: showError calls
 * onError with the same code and message, and onSuccess receives the response exactly as delivered
 * here.
 */
package com.ralnevex.insurance.customer

class ForwardingHealthCardCallback(
    private val callback: ApiCallback<ApiResponse<HealthCardRecordHistoryEntity>>
) : AbstractApiCallback<ApiResponse<HealthCardRecordHistoryEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<HealthCardRecordHistoryEntity>) {
        callback.onSuccess(response)
    }
}
