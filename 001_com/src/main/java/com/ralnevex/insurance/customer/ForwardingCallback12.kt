/*
 * Relays a CustomerReferralResponseEntity result to the wrapped callback. The callback may be
 * null; in that case both the error and the success are silently dropped.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback12(private val callback: ApiCallback<ApiResponse<CustomerReferralResponseEntity>>?) : ApiCallback<ApiResponse<CustomerReferralResponseEntity>>() {
    override fun showError(statusCode: Int, message: String) {
        callback?.onError(statusCode, message)
    }

    override fun onSuccess(response: ApiResponse<CustomerReferralResponseEntity>) {
        callback?.onSuccess(response)
    }
}
