/*
 * Wraps another ApiCallback for CardMsgTransmitReplyResult and hands every success and error to it
 * unchanged; both aliases imported here name that same ApiCallback class.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CardMsgTransmitReplyResult

class CardMsgTransmitReplyCallback(val listener: ResultListener<ApiResponse<CardMsgTransmitReplyResult>>) : ResultCallback<ApiResponse<CardMsgTransmitReplyResult>>() {
    /**
     * The error is reported through the listener's onError rather than its showError override.
     */
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CardMsgTransmitReplyResult>) {
        listener.onSuccess(response)
    }
}
