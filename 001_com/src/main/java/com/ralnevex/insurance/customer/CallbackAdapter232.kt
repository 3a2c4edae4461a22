/*
 * Each event is forwarded once to the delegate: onSuccess hands over the ResourceCustomerResult
 * response as received, and showError calls onError with the same code and message.
 */
package com.ralnevex.insurance.customer

/**
 * Adapter: bridges SimpleCallback<ApiResponse<ResourceCustomerResult>> to ApiCallback<ApiResponse<ResourceCustomerResult>>.
 */
internal class CallbackAdapter232(private val delegate: ApiCallback<ApiResponse<ResourceCustomerResult>>) : SimpleCallback<ApiResponse<ResourceCustomerResult>>() {
    override fun showError(code: Int, message: String) = delegate.onError(code, message)
    override fun onSuccess(response: ApiResponse<ResourceCustomerResult>) = delegate.onSuccess(response)
}
