/*
 * Wraps a Callback for CustomerManageUpdateEntity responses as an ApiCallback; errors arrive
 * through onError with their code and message, and successes pass unchanged.
 */
package com.ralnevex.insurance.customer

internal class ForwardingCallback248(private val callback: Callback<ApiResponse<CustomerManageUpdateEntity>>) : ApiCallback<ApiResponse<CustomerManageUpdateEntity>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<CustomerManageUpdateEntity>) {
        callback.onSuccess(entity)

    }
}
