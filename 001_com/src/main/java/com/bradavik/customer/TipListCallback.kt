/*
 * Relays TipList API outcomes to a wrapped callback, forwarding errors and successes one to one
 * without state.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse

class TipListCallback(private val callback: ResultCallback<ApiResponse<TipList>>) :
    ApiCallback<ApiResponse<TipList>>() {

    /**
     * The hook name changes; the arguments do not.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<TipList>) {
        callback.onSuccess(response)
    }
}
