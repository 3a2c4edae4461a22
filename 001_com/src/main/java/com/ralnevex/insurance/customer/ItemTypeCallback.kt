/*
 * Relays the ItemType response to the wrapped callback unchanged, and passes showError's code and
 * message on to its onError.
 */
package com.ralnevex.insurance.customer

class ItemTypeCallback(private val callback: ApiCallback<ApiResponse<ItemType>>) : ApiCallback<ApiResponse<ItemType>>() {
    override fun onSuccess(response: ApiResponse<ItemType>) {
        callback.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
