/*
 * Bridges an ApiCallback carrying an untyped payload to a listener. Errors arrive at onError with
 * the same code and message, and responses arrive at onSuccess unchanged.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ResponseListener

class Callback178(private val callback:ResponseListener<ApiResponse<Any>>):ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code,message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        callback.onSuccess(response)
    }
}
