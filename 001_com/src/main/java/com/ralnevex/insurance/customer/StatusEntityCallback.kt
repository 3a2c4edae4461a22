/*
 * Forwards the StatusEntity response unchanged to the wrapped callback, and sends showError's code
 * and message on to its onError.
 */
package com.ralnevex.insurance.customer

class StatusEntityCallback(private val callback: ApiCallback<ApiResponse<StatusEntity>>) : ApiCallback<ApiResponse<StatusEntity>>() {
    override fun onSuccess(response: ApiResponse<StatusEntity>) {
        callback.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
