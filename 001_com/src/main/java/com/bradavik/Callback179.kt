/*
 * Connects an ApiCallback with an Any payload to a non-null listener. showError is mapped to
 * onError, and each successful response is passed through to onSuccess as is.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ResponseListener

class Callback179(private val callback: ResponseListener<ApiResponse<Any>>): ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        callback.onSuccess(response)
    }
}
