/*
 * Forwards a BubbleDataListEntity result to the wrapped callback: showError becomes a call to its
 * onError, and onSuccess hands over the same response object without change.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback118(private val callback: ApiCallback<ApiResponse<BubbleDataListEntity>>) : ApiCallback<ApiResponse<BubbleDataListEntity>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<BubbleDataListEntity>) {
        callback.onSuccess(response)
    }
}
