/*
 * Relays CardUnReadMsg API results to a wrapped callback, forwarding errors and successes
 * unchanged and keeping no state between calls.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CardUnReadMsg

class CardUnReadMsgCallback(private val callback: ResultCallback<ApiResponse<CardUnReadMsg>>) :
    ApiCallback<ApiResponse<CardUnReadMsg>>() {

    /**
     * showError is routed to the wrapped callback's onError.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CardUnReadMsg>) {
        callback.onSuccess(response)
    }
}
