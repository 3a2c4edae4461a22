/*
 * Forwards the CustomerMarkResponseEntity response unchanged to the wrapped callback, and reports
 * showError's code and message through that callback's onError.
 */
package com.ralnevex.insurance.customer

class CustomerMarkResponseCallback(private val callback: ApiCallback<ApiResponse<CustomerMarkResponseEntity>>) : ApiCallback<ApiResponse<CustomerMarkResponseEntity>>() {
    /**
     * The long parameter name is just the response object.
     */
    override fun onSuccess(customerMarkResponseEntityBaseEntity: ApiResponse<CustomerMarkResponseEntity>) {
        callback.onSuccess(customerMarkResponseEntityBaseEntity)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
