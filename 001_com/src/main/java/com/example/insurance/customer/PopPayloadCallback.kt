/*
 * Adapts ApiCallback to a Callback listener for a PopPayload response, forwarding both outcomes
 * without change.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.PopPayload

class PopPayloadCallback(private val callback: Callback<ApiResponse<PopPayload>>) : ApiCallback<ApiResponse<PopPayload>>() {
    /**
     * Forwards the error code and message unchanged to the listener.
     */
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<PopPayload>) {
        callback.onSuccess(response)
    }
}
