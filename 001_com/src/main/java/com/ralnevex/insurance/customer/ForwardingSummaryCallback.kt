/*
 * Forwards a CollectRecordResponseEntity ApiResponse to the wrapped ApiCallback, turning showError
 * into onError with identical arguments and passing each onSuccess response through unchanged.
 */
package com.ralnevex.insurance.customer

class ForwardingSummaryCallback(
    private val callback: ApiCallback<ApiResponse<CollectRecordResponseEntity>>
) : AbstractApiCallback<ApiResponse<CollectRecordResponseEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CollectRecordResponseEntity>) {
        callback.onSuccess(response)
    }
}
