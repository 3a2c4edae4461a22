/*
 * Forwards AddTouchDetailResultEntity results to an optional Callback; with a null callback, both
 * showError and onSuccess do nothing instead of throwing.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback240(private val callback: Callback<ApiResponse<AddTouchDetailResultEntity>>?) : ApiCallback<ApiResponse<AddTouchDetailResultEntity>>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AddTouchDetailResultEntity>) {
        callback?.onSuccess(response)
    }
}
