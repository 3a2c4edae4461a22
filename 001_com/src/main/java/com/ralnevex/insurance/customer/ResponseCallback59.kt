/*
 * Forwards ReceiptInfo responses and errors to the wrapped callback unchanged.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.MeetingConfigEntity as ReceiptInfo

/**
 * ReceiptInfo is an import alias of MeetingConfigEntity, the type actually carried.
 */
class ResponseCallback59(private val callback: ApiCallback<ApiResponse<ReceiptInfo>>) :
    ApiCallback<ApiResponse<ReceiptInfo>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ReceiptInfo>) {
        callback.onSuccess(response)
    }
}
