/*
 * Forwards AppealResultEntity responses to the wrapped callback's onSuccess and each error's code
 * and message to its onError.
 */
package com.ralnevex.insurance.customer

class ResponseCallback52(private val callback: ApiCallback<ApiResponse<AppealResultEntity>>) :
    ApiCallback<ApiResponse<AppealResultEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AppealResultEntity>) {
        callback.onSuccess(response)
    }
}
