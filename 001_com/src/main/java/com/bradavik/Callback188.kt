/*
 * Relays QueryResultEntity results to a listener. showError maps to onError with the same code and
 * message, and the response is handed to onSuccess unchanged.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ResponseListener

class Callback188(private val callback:ResponseListener<ApiResponse<QueryResultEntity>>):ApiCallback<ApiResponse<QueryResultEntity>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<QueryResultEntity>) {
        callback.onSuccess(response)
    }
}
