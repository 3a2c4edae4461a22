/*
 * Relays PersonDetail responses from an ApiCallback to the wrapped Callback, sending failures to
 * onError and results to onSuccess.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.PersonDetail

class PersonDetailCallback(private val callback: Callback<ApiResponse<PersonDetail>>):
        ApiCallback<ApiResponse<PersonDetail>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * The full ApiResponse is forwarded as received.
     */
    override fun onSuccess(response: ApiResponse<PersonDetail>) {
        callback.onSuccess(response)
    }
}
