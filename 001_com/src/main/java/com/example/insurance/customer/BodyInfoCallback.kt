/*
 * Routes body-info results from ApiCallback into a Callback listener, passing the ApiResponse
 * through untouched.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BodyInfo
import com.ralnevex.insurance.customer.Callback

class BodyInfoCallback(private val callback: Callback<ApiResponse<BodyInfo>>) : ApiCallback<ApiResponse<BodyInfo>>() {
    /**
     * Forwards the error code and message unchanged; no error is swallowed here.
     */
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<BodyInfo>) {
        callback.onSuccess(response)
    }

}
