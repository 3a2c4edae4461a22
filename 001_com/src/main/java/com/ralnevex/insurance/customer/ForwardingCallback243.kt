package com.ralnevex.insurance.customer

import com.google.gson.JsonElement

/**
 * The star-projected callback type accepts ApiResponse<JsonElement>, so success needs no
 * cast.
 */
internal class ForwardingCallback243(private val callback: Callback<ApiResponse<*>>) : ApiCallback<ApiResponse<JsonElement>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<JsonElement>) {
        callback.onSuccess(response)
    }
}
