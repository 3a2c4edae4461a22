/*
 * Passes AppealCancelEntity results straight through: success goes to the wrapped callback's
 * onSuccess, and errors go to onError with code and message unchanged.
 */
package com.ralnevex.insurance.customer

class ResponseCallback41(private val callback: ApiCallback<ApiResponse<AppealCancelEntity>>) :
    ApiCallback<ApiResponse<AppealCancelEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AppealCancelEntity>) {
        callback.onSuccess(response)
    }
}
