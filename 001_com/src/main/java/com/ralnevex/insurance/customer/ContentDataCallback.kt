/*
 * Relays the response to the wrapped callback unchanged, and turns showError into that callback's
 * onError with the same code and message.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.TalkInfo as ContentData

class ContentDataCallback(private val callback: ApiCallback<ApiResponse<ContentData>>) : ApiCallback<ApiResponse<ContentData>>() {
    override fun onSuccess(response: ApiResponse<ContentData>) {
        callback.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
