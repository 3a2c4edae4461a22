/*
 * Forwards a ResponseDataEntity response to the wrapped callback's onSuccess, and an error's code
 * and message to its onError.
 */
package com.ralnevex.insurance.customer

class ResponseCallback40(private val callback: ApiCallback<ApiResponse<ResponseDataEntity>>) :
    ApiCallback<ApiResponse<ResponseDataEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ResponseDataEntity>) {
        callback.onSuccess(response)
    }
}
