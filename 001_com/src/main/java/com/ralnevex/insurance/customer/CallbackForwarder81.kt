/*
 * Forwards ActivityInfoResult responses, imported under the alias ListEntity, from ApiCallback to
 * Callback, and errors reach onError with the code and message unchanged.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.ActivityInfoResult as ListEntity

class CallbackForwarder81(private val callback: Callback<ApiResponse<ListEntity>>) : ApiCallback<ApiResponse<ListEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<ListEntity>) {
        callback.onSuccess(response)
    }
}
