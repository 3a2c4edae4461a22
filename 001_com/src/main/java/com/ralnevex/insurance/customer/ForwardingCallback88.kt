/*
 * Forwards PhoneDoctorEntity responses to the wrapped ApiCallback, turning showError into onError
 * and passing each success response through.
 */
package com.ralnevex.insurance.customer

class ForwardingCallback88(
    private val callback: ApiCallback<ApiResponse<PhoneDoctorEntity>>
) : ResponseCallback<ApiResponse<PhoneDoctorEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<PhoneDoctorEntity>) {
        callback.onSuccess(response)
    }
}
