/*
 * Relays the TeamResultEntity response unchanged to the wrapped callback, and passes showError's
 * code and message to that callback's onError.
 */
package com.ralnevex.insurance.customer

class TeamResultCallback(private val callback: ApiCallback<ApiResponse<TeamResultEntity>>) : ApiCallback<ApiResponse<TeamResultEntity>>() {
    override fun onSuccess(response: ApiResponse<TeamResultEntity>) {
        callback.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
