package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AskAnswerElement
import com.ralnevex.insurance.customer.ResponseListener

/**
 * The listener sees the AskAnswerElement response only as ApiResponse<*>.
 */
internal class Callback180(private val callback: ResponseListener<ApiResponse<*>>) : ApiCallback<ApiResponse<AskAnswerElement>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AskAnswerElement>) {
        callback.onSuccess(response)
    }
}
