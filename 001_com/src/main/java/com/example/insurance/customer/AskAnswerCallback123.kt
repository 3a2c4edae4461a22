package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AskAnswerElement
import com.ralnevex.insurance.customer.Callback

/**
 * One instance wraps one callback, and both outcomes are forwarded verbatim.
 */
class AskAnswerCallback123(private val callback: Callback<ApiResponse<AskAnswerElement>>) : ApiCallback<ApiResponse<AskAnswerElement>>() {
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AskAnswerElement>) {
        callback.onSuccess(response)
    }
}
