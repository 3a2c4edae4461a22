/*
 * Forwards errors and untyped results to a callback that may be absent; both hooks do nothing if
 * it is null.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse

class ApiResponseNullableCallback163(private val callback: ResultCallback<ApiResponse<Any>?>?) :
    ApiCallback<ApiResponse<Any>?>() {

    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    /**
     * Null responses pass through unchanged.
     */
    override fun onSuccess(response: ApiResponse<Any>?) {
        callback?.onSuccess(response)
    }
}
