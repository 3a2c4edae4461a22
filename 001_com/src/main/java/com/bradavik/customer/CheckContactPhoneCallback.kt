/*
 * Forwards the outcome of a CheckContactPhoneResultEntity request to a wrapped callback; both
 * error and success are passed through as received, with no checks on the response content.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CheckContactPhoneResultEntity

class CheckContactPhoneCallback(private val callback: ResultCallback<ApiResponse<CheckContactPhoneResultEntity>>) :
    ApiCallback<ApiResponse<CheckContactPhoneResultEntity>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * The full ApiResponse is passed on.
     */
    override fun onSuccess(response: ApiResponse<CheckContactPhoneResultEntity>) {
        callback.onSuccess(response)
    }
}
