/*
 * Relays a call whose payload stays a raw Gson JsonElement, leaving any parsing to the wrapped
 * callback's onSuccess; errors are forwarded as code and message to onError.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.google.gson.JsonElement

internal class AskAnswerCallback(private val callback: ResultCallback<ApiResponse<JsonElement>>)
    : ApiCallback<ApiResponse<JsonElement>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<JsonElement>) {
        callback.onSuccess(response)
    }
}
