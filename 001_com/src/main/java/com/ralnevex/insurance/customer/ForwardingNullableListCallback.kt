/*
 * Passes a ScanKeywordInfo ApiResponse to a wrapped ApiCallback that may be null: with a callback
 * present, showError reaches onError and onSuccess forwards; otherwise both do nothing.
 */
package com.ralnevex.insurance.customer

class ForwardingNullableListCallback(
    private val callback: ApiCallback<ApiResponse<ScanKeywordInfo>>?
) : AbstractApiCallback<ApiResponse<ScanKeywordInfo>>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ScanKeywordInfo>) {
        callback?.onSuccess(response)
    }
}
