/*
 * Relays RequestStatus results and failures to a nullable listener; because both calls use ?., a
 * missing listener simply swallows both callbacks.
 */
package com.ralnevex.insurance.customer

class Forwarder66(private val listener: ResponseListener<ApiResponse<RequestStatus>>?) : ApiCallback<ApiResponse<RequestStatus>>() {
    override fun showError(code: Int, message: String) {
        listener?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<RequestStatus>) {
        listener?.onSuccess(response)
    }
}
