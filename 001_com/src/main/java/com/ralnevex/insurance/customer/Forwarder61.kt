/*
 * Adapts a ResponseListener to the ApiCallback base class for CustomerManageRecordListResponse
 * results: showError becomes onError with the same code and message, and onSuccess passes through
 * unchanged.
 */
package com.ralnevex.insurance.customer

class Forwarder61(private val listener: ResponseListener<ApiResponse<CustomerManageRecordListResponse>>) :
    ApiCallback<ApiResponse<CustomerManageRecordListResponse>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CustomerManageRecordListResponse>) {
        listener.onSuccess(response)
    }
}
