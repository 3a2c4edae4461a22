package com.bradavik.customer

class CustomerListResultEntityCallback(private val callback: Callback<ApiResponse<CustomerListResultEntity>>) :
    ApiCallback<ApiResponse<CustomerListResultEntity>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * The full ApiResponse is passed on, so callers unwrap the entity themselves.
     */
    override fun onSuccess(response: ApiResponse<CustomerListResultEntity>) {
        callback.onSuccess(response)
    }
}
