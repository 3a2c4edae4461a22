/*
 * Adapts ApiCallback to a Callback listener for a HotEntity response, passing each result straight
 * through.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.HotEntity

class HotEntityCallback(private val callback: Callback<ApiResponse<HotEntity>>) : ApiCallback<ApiResponse<HotEntity>>() {
    /**
     * Forwards the error code and message as given.
     */
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<HotEntity>) {
        callback.onSuccess(response)
    }
}
