/*
 * Forwards a PremiumSaveResultEntity2 save result to the wrapped callback: the status code and
 * message go to its onError, and a success response reaches onSuccess untouched.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback133(private val callback: ApiCallback<ApiResponse<PremiumSaveResultEntity2>>) : ApiCallback<ApiResponse<PremiumSaveResultEntity2>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(entity: ApiResponse<PremiumSaveResultEntity2>) {
        callback.onSuccess(entity)
    }
}
