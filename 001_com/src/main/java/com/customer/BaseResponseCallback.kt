/*
 * Forwards a bare BaseResponse, not wrapped in ApiResponse, to the wrapped callback, and sends the
 * error code and message to its onError.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseResponse

internal class BaseResponseCallback(
    private val callback: ResultCallback<BaseResponse>
) : ApiCallback<BaseResponse>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: BaseResponse) {
        callback.onSuccess(response)
    }
}
