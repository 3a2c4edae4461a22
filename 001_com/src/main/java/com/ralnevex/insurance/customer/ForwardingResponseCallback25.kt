/*
 * Passes a ChangeAgentCityListResponse ApiResponse to the wrapped ApiCallback: showError is
 * forwarded as onError with unchanged code and message, and onSuccess delivers the received
 * response object as is.
 */
package com.ralnevex.insurance.customer

class ForwardingResponseCallback25(
    private val callback: ApiCallback<ApiResponse<ChangeAgentCityListResponse>>
) : AbstractApiCallback<ApiResponse<ChangeAgentCityListResponse>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ChangeAgentCityListResponse>) {
        callback.onSuccess(response)
    }
}
