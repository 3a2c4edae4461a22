/*
 * Passes CardListEntity API outcomes on to a wrapped callback; errors and successes are forwarded
 * one to one with no filtering.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CardListEntity

class CardListCallback(private val callback: ResultCallback<ApiResponse<CardListEntity>>) :
    ApiCallback<ApiResponse<CardListEntity>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * The whole ApiResponse is handed on, not just its payload.
     */
    override fun onSuccess(response: ApiResponse<CardListEntity>) {
        callback.onSuccess(response)
    }
}
