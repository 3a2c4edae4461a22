package com.ralnevex.insurance.customer

import com.google.gson.JsonElement

/**
 * Relays the JsonElement response or error to the wrapped callback unchanged.
 */
class ForwardingCallback125(private val callback: ApiCallback<ApiResponse<JsonElement>>) : ApiCallback<ApiResponse<JsonElement>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<JsonElement>) {
        callback.onSuccess(response)
    }
}
