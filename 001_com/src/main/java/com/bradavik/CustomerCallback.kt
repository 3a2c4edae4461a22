/*
 * Forwards Customer responses from this ApiCallback to a non-null listener of the same ApiCallback
 * type, keeping the success payload and the error code and message as received.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Customer

class CustomerCallback(val listener: ResultListener<ApiResponse<Customer>>) : ResultCallback<ApiResponse<Customer>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Customer>) {
        listener.onSuccess(response)
    }
}
