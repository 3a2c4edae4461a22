/*
 * Passes CardInfo2 results straight through: errors reach the wrapped callback's onError, and each
 * response reaches its onSuccess unchanged.
 */
package com.ralnevex.insurance.customer

class CardInfo2Callback (private val callback: RequestCallback<ApiResponse<CardInfo2>>) : ApiCallback<ApiResponse<CardInfo2>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(entity: ApiResponse<CardInfo2>) {
        callback.onSuccess(entity)
    }
}
