/*
 * Forwards MetaEntity responses from ApiCallback to the held Callback, mapping showError to
 * onError with the code and message unchanged.
 */
package com.ralnevex.insurance.customer

class CallbackForwarder96(private val callback: Callback<ApiResponse<MetaEntity>>) : ApiCallback<ApiResponse<MetaEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<MetaEntity>) {
        callback.onSuccess(response)
    }
}
