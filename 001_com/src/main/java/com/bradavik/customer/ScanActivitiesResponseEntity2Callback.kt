/*
 * Relays ScanActivitiesResponseEntity2 responses from an ApiCallback to a Callback, forwarding
 * showError to onError and onSuccess to onSuccess with identical arguments.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.ScanActivitiesResponseEntity2

class ScanActivitiesResponseEntity2Callback(private val callback: Callback<ApiResponse<ScanActivitiesResponseEntity2>>) :
    ApiCallback<ApiResponse<ScanActivitiesResponseEntity2>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * The ApiResponse wrapper reaches the callback whole, not unwrapped.
     */
    override fun onSuccess(response: ApiResponse<ScanActivitiesResponseEntity2>) {
        callback.onSuccess(response)
    }
}
