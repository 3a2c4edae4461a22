/*
 * Relays a list of OperateEntity items inside an ApiResponse to the wrapped callback, unchanged;
 * errors are forwarded as code and message through showError to onError.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.OperateEntity

internal class OperateListCallback(
    private val callback: ResultCallback<ApiResponse<List<OperateEntity>>>
) : ApiCallback<ApiResponse<List<OperateEntity>>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<List<OperateEntity>>) {
        callback.onSuccess(response)
    }
}
