/*
 * Hands CustomerInterestResponse results to the listener passed in, mapping showError onto the
 * listener's onError and onSuccess onto its onSuccess.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CustomerInterestResponse

class CustomerInterestCallback(val listener: ResultListener<ApiResponse<CustomerInterestResponse>>) : ResultCallback<ApiResponse<CustomerInterestResponse>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    /**
     * The parameter is named entity but carries the whole ApiResponse wrapper, not just the inner
     * data.
     */
    override fun onSuccess(entity: ApiResponse<CustomerInterestResponse>) {
        listener.onSuccess(entity)
    }
}
