/*
 * Relays the ShareInfoEntity response to the wrapped callback unchanged, and passes showError's
 * code and message on to its onError.
 */
package com.ralnevex.insurance.customer

class ShareInfoEntityCallback(private val callback: ApiCallback<ApiResponse<ShareInfoEntity>>) : ApiCallback<ApiResponse<ShareInfoEntity>>() {
    override fun onSuccess(response: ApiResponse<ShareInfoEntity>) {
        callback.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
