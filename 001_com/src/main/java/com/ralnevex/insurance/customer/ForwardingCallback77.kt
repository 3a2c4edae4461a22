/*
 * Relays raw Gson JsonElement responses to the given ApiCallback, which does any parsing; errors
 * go to onError and successes go to onSuccess unchanged.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement

class ForwardingCallback77(
    private val callback: ApiCallback<ApiResponse<JsonElement>>
) : ResponseCallback<ApiResponse<JsonElement>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<JsonElement>) {
        callback.onSuccess(response)
    }
}
