/*
 * Hands MeetingEntity results and errors to an optional listener; if none is supplied, the
 * callbacks still run but reach nobody.
 */
package com.ralnevex.insurance.customer

class Forwarder73(private val listener: ResponseListener<ApiResponse<MeetingEntity>>?) :
    ApiCallback<ApiResponse<MeetingEntity>>() {
    override fun showError(code: Int, message: String) {
        listener?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<MeetingEntity>) {
        listener?.onSuccess(response)
    }
}
