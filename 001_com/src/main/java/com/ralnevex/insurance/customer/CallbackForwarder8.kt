/*
 * Bridges ApiCallback to Callback for ItemEntity responses: showError becomes onError with the
 * same code and message, and a success passes straight through.
 */
package com.ralnevex.insurance.customer

class CallbackForwarder8(private val callback: Callback<ApiResponse<ItemEntity>>) : ApiCallback<ApiResponse<ItemEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(entity: ApiResponse<ItemEntity>) {
        callback.onSuccess(entity)
    }
}
