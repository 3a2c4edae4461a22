/*
 * Adapts ApiCallback to a Callback listener whose payload is typed Any, so the listener must cast
 * the data itself.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback

class ObjectCallback100(private val callback: Callback<ApiResponse<Any>>) : ApiCallback<ApiResponse<Any>>() {
    /**
     * Forwards the error code and message as given.
     */
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        callback.onSuccess(response)
    }
}
