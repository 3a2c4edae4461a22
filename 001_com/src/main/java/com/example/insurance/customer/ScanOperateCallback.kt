/*
 * Passes scan-operation results from ApiCallback to a Callback listener without inspecting or
 * storing them.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.ScanOperateEntity

class ScanOperateCallback(private val callback: Callback<ApiResponse<ScanOperateEntity>>) : ApiCallback<ApiResponse<ScanOperateEntity>>() {
    /**
     * Forwards the error code and message unchanged to the listener.
     */
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ScanOperateEntity>) {
        callback.onSuccess(response)
    }
}
