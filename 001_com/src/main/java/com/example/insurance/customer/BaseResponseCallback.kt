/*
 * Adapts ApiCallback to a Callback listener for a BaseResponse, with no payload type to unwrap.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseResponse
import com.ralnevex.insurance.customer.Callback

class BaseResponseCallback(private val callback: Callback<BaseResponse>) : ApiCallback<BaseResponse>() {
    /**
     * Forwards the error code and message as given.
     */
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: BaseResponse) {
        callback.onSuccess(response)
    }
}
