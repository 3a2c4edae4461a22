/*
 * Forwards UgcLabelQueryResult outcomes from an ApiCallback to a wrapped Callback, with error
 * details and response unchanged.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.UgcLabelQueryResult

class UgcLabelQueryResultCallback(private val callback: Callback<ApiResponse<UgcLabelQueryResult>>) :
    ApiCallback<ApiResponse<UgcLabelQueryResult>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * The response is declared nullable, so a null response is passed to the callback as null.
     */
    override fun onSuccess(response: ApiResponse<UgcLabelQueryResult>?) {
        callback.onSuccess(response)
    }
}
