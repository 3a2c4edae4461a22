/*
 * Forwards CustomerVisitDetailsResult responses, referred to through the alias ContentEntity2,
 * from ApiCallback to Callback, and showError reaches onError with its code and message untouched.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.CustomerVisitDetailsResult as ContentEntity2

class CallbackForwarder88(private val callback: Callback<ApiResponse<ContentEntity2>>) : ApiCallback<ApiResponse<ContentEntity2>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(entity: ApiResponse<ContentEntity2>) {
        callback.onSuccess(entity)
    }
}
