/*
 * Adapts an ApiCallback typed for a JsonElement payload to a listener that accepts any
 * ApiResponse, forwarding errors and responses as they arrive.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.google.gson.JsonElement
import com.ralnevex.insurance.customer.ResponseListener

/**
 * The listener sees the JsonElement response only as ApiResponse<*>.
 */
internal class Callback180(private val callback: ResponseListener<ApiResponse<*>>) : ApiCallback<ApiResponse<JsonElement>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * This compiles because ApiResponse<*> accepts any type argument. The listener must cast to
     * read the JsonElement.
     */
    override fun onSuccess(response: ApiResponse<JsonElement>) {
        callback.onSuccess(response)
    }
}
