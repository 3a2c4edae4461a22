/*
 * Adapts ApiCallback events for CustomerVisitRecordAddResult responses to a Callback, calling
 * onError for failures and onSuccess with the full ApiResponse.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.CustomerVisitRecordAddResult

class CustomerVisitRecordAddResultCallback(private val callback: Callback<ApiResponse<CustomerVisitRecordAddResult>>):
        ApiCallback<ApiResponse<CustomerVisitRecordAddResult>>(){
    /**
     * The wrapped callback is non-null, so each error is delivered without a null check.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<CustomerVisitRecordAddResult>) {
        callback.onSuccess(entity)
    }
}
