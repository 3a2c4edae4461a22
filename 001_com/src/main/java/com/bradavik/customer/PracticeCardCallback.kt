/*
 * Forwards PracticeCardEntity API results to a wrapped callback, mapping showError to onError and
 * passing successful responses through untouched.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.PracticeCardEntity

class PracticeCardCallback(private val callback: ResultCallback<ApiResponse<PracticeCardEntity>>) :
    ApiCallback<ApiResponse<PracticeCardEntity>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * No null or content check is made on the response before forwarding.
     */
    override fun onSuccess(response: ApiResponse<PracticeCardEntity>) {
        callback.onSuccess(response)
    }
}
