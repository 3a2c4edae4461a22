/*
 * Forwards ClueCustomerListEntity responses and errors from an ApiCallback to a listener that must
 * not be null. Each error goes to onError, and each response goes to onSuccess as received.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ClueCustomerListEntity
import com.ralnevex.insurance.customer.ResponseListener

class Callback189(private val callback:ResponseListener<ApiResponse<ClueCustomerListEntity>>):ApiCallback<ApiResponse<ClueCustomerListEntity>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ClueCustomerListEntity>) {
        callback.onSuccess(response)
    }
}
