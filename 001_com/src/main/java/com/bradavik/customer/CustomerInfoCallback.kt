/*
 * Relays CustomerInfoResultEntity results to an optional callback; the response itself is
 * non-null, but if no callback was given, both errors and successes are ignored.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CustomerInfoResultEntity

class CustomerInfoCallback(private val callback: ResultCallback<ApiResponse<CustomerInfoResultEntity>>?): ApiCallback<ApiResponse<CustomerInfoResultEntity>>() {

    /**
     * With a null callback, this does nothing.
     */
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CustomerInfoResultEntity>) {
        callback?.onSuccess(response)
    }
}
