package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AskAnswerElement
import com.ralnevex.insurance.customer.Callback

/**
 * The error code and message reach callback as given, with no mapping.
 */
class AskAnswerCallback109(private val callback: Callback<ApiResponse<AskAnswerElement>>) : ApiCallback<ApiResponse<AskAnswerElement>>() {
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AskAnswerElement>) {
        callback.onSuccess(response)
    }
}
