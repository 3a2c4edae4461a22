/*
 * Forwards skin-list responses to a wrapped callback: the whole
 * ApiResponse<SkinListResponseEntity> goes to onSuccess, and any error code and message to
 * onError.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.SkinListResponseEntity

internal class SkinListCallback(
    private val callback: ResultCallback<ApiResponse<SkinListResponseEntity>>
) : ApiCallback<ApiResponse<SkinListResponseEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<SkinListResponseEntity>) {
        callback.onSuccess(response)
    }
}
