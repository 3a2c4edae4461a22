/*
 * Adapts a RequestCallback for JsonElement responses: the error code and message go to onError,
 * and the untouched response goes to onSuccess.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement

class AskAnswerElementCallback (private val callback: RequestCallback<ApiResponse<JsonElement>>) : ApiCallback<ApiResponse<JsonElement>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<JsonElement>) {
        callback.onSuccess(response)
    }
}
