/*
 * Forwards CardListEntity responses to the wrapped callback's onSuccess and each error's code and
 * message to its onError.
 */
package com.ralnevex.insurance.customer

class ResponseCallback49(private val callback: ApiCallback<ApiResponse<CardListEntity>>) :
    ApiCallback<ApiResponse<CardListEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CardListEntity>) {
        callback.onSuccess(response)
    }
}
