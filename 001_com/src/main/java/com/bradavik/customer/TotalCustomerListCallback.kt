package com.bradavik.customer

/**
 * Relays TotalCustomerListResultEntity responses and errors unchanged; their contents are never
 * read here.
 */
class TotalCustomerListCallback(private val callback: ResultCallback<ApiResponse<TotalCustomerListResultEntity>>) :
    ApiCallback<ApiResponse<TotalCustomerListResultEntity>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<TotalCustomerListResultEntity>) {
        callback.onSuccess(response)
    }
}
