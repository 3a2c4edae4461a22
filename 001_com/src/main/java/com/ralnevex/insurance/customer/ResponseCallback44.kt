/*
 * Wraps a TouchOrdersEntity callback and forwards both outcomes to it unchanged; errors arriving
 * via showError go out through onError.
 */
package com.ralnevex.insurance.customer

class ResponseCallback44(private val callback: ApiCallback<ApiResponse<TouchOrdersEntity>>) :
    ApiCallback<ApiResponse<TouchOrdersEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<TouchOrdersEntity>) {
        callback.onSuccess(response)
    }
}
