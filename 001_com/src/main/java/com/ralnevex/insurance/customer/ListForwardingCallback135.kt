/*
 * Passes a result holding a list of QuestionName to the wrapped callback: errors go to its
 * onError, and onSuccess forwards the list response unchanged.
 */
package com.ralnevex.insurance.customer

class ListForwardingCallback135(private val callback: ApiCallback<ApiResponse<List<QuestionName>>>) : ApiCallback<ApiResponse<List<QuestionName>>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<List<QuestionName>>) {
        callback.onSuccess(response)
    }
}
