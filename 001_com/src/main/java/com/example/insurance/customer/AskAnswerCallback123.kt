/*
 * Bridges ApiCallback to a Callback listener with a raw JsonElement payload, leaving all parsing
 * to the listener.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.google.gson.JsonElement
import com.ralnevex.insurance.customer.Callback

class AskAnswerCallback123(private val callback: Callback<ApiResponse<JsonElement>>) : ApiCallback<ApiResponse<JsonElement>>() {
    /**
     * Forwards the error code and message as given.
     */
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<JsonElement>) {
        callback.onSuccess(response)
    }
}
