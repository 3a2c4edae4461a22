/*
 * Relays a CsTouchOrderEntity result to the wrapped callback: errors reach its onError with the
 * same arguments, and a success reaches onSuccess without any change.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback13(private val callback: ApiCallback<ApiResponse<CsTouchOrderEntity>>) : ApiCallback<ApiResponse<CsTouchOrderEntity>>() {
    override fun showError(statusCode: Int, message: String) {
        callback.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<CsTouchOrderEntity>) {
        callback.onSuccess(response)
    }
}
