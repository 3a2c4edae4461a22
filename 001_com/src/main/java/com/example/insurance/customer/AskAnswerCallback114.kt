package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AskAnswerElement
import com.ralnevex.insurance.customer.Callback

/**
 * Same forwarding as the other AskAnswerElement callbacks; no state is kept.
 */
class AskAnswerCallback114(private val callback: Callback<ApiResponse<AskAnswerElement>>) : ApiCallback<ApiResponse<AskAnswerElement>>() {
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AskAnswerElement>) {
        callback.onSuccess(response)
    }
}
