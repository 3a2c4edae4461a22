/*
 * Relays untyped responses to an optional callback; when the callback is null, errors and results
 * are silently dropped.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse

class ApiResponseNullableCallback157(private val callback: ResultCallback<ApiResponse<Any>?>?) :
    ApiCallback<ApiResponse<Any>?>() {

    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    /**
     * A null response is forwarded as null, not rejected.
     */
    override fun onSuccess(response: ApiResponse<Any>?) {
        callback?.onSuccess(response)
    }
}
