/*
 * Forwards raw JsonElement responses from an ApiCallback to a Callback of the same type, mapping
 * showError onto onError and passing successes unchanged.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement

internal class ForwardingCallback247(private val callback: Callback<ApiResponse<JsonElement>>) : ApiCallback<ApiResponse<JsonElement>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<JsonElement>) {
        callback.onSuccess(response)
    }
}
