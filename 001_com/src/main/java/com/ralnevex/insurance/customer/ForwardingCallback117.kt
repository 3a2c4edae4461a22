/*
 * Passes a ShareRecordResponse result to the wrapped callback: errors reach its onError with the
 * same status code and message, and a success reaches its onSuccess unchanged.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback117(private val callback: ApiCallback<ApiResponse<ShareRecordResponse>>) : ApiCallback<ApiResponse<ShareRecordResponse>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(entity: ApiResponse<ShareRecordResponse>) {
        callback.onSuccess(entity)
    }
}
