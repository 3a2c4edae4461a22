/*
 * Passes CustomerVisitInfoCountResult responses and errors to a wrapped callback, adding no logic;
 * the success parameter is named entity but holds the whole ApiResponse.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CustomerVisitInfoCountResult

class CustomerVisitInfoCountCallback(private val callback: ResultCallback<ApiResponse<CustomerVisitInfoCountResult>>): ApiCallback<ApiResponse<CustomerVisitInfoCountResult>>() {

    /**
     * Error code and message reach onError unchanged.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<CustomerVisitInfoCountResult>) {
        callback.onSuccess(entity)
    }
}
