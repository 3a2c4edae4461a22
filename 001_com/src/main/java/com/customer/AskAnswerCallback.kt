package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AskAnswerElement

/**
 * Bridges ApiCallback to ResultCallback; the response is passed whole, not unwrapped.
 */
internal class AskAnswerCallback(private val callback: ResultCallback<ApiResponse<AskAnswerElement>>)
    : ApiCallback<ApiResponse<AskAnswerElement>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AskAnswerElement>) {
        callback.onSuccess(response)
    }
}
