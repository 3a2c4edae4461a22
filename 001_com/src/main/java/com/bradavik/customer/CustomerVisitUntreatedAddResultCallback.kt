/*
 * Passes CustomerVisitUntreatedAddResult outcomes from an ApiCallback on to a Callback: showError
 * maps to onError and onSuccess to onSuccess, with arguments unchanged.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.CustomerVisitUntreatedAddResult

class CustomerVisitUntreatedAddResultCallback(private val callback: Callback<ApiResponse<CustomerVisitUntreatedAddResult>>):
        ApiCallback<ApiResponse<CustomerVisitUntreatedAddResult>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * The entity parameter is the whole ApiResponse, forwarded without unwrapping.
     */
    override fun onSuccess(entity: ApiResponse<CustomerVisitUntreatedAddResult>) {
        callback.onSuccess(entity)
    }
}
