/*
 * Passes the ListModel response unchanged to the wrapped callback, and reports showError's code
 * and message through that callback's onError.
 */
package com.ralnevex.insurance.customer

/**
 * listmodel 请求回调
 */
class ListModelCallback(private val callback: ApiCallback<ApiResponse<ListModel>>) : ApiCallback<ApiResponse<ListModel>>() {
    override fun onSuccess(response: ApiResponse<ListModel>) {
        callback.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
