/*
 * Hands PanelInfo2 responses and errors to the wrapped callback unchanged, mapping showError onto
 * that callback's onError.
 */
package com.ralnevex.insurance.customer

class ResponseCallback42(private val callback: ApiCallback<ApiResponse<PanelInfo2>>) :
    ApiCallback<ApiResponse<PanelInfo2>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<PanelInfo2>) {
        callback.onSuccess(response)
    }
}
