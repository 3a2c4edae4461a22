/*
 * Forwards the UgcSaveResultEntity response unchanged to the wrapped callback, and reports
 * showError's code and message through that callback's onError.
 */
package com.ralnevex.insurance.customer

class UgcSaveResultCallback(private val callback: ApiCallback<ApiResponse<UgcSaveResultEntity>>) : ApiCallback<ApiResponse<UgcSaveResultEntity>>() {
    override fun onSuccess(response: ApiResponse<UgcSaveResultEntity>) {
        callback.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
