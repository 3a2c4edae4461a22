/*
 * Connects an ApiCallback for ContactUploadResultEntity responses to a Callback, passing the error
 * code and message or the full ApiResponse straight through.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.ContactUploadResultEntity

class ContactUploadResultEntityCallback(private  val callback : Callback<ApiResponse<ContactUploadResultEntity>>):
        ApiCallback<ApiResponse<ContactUploadResultEntity>>(){
    /**
     * The code and message reach the caller exactly as received.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ContactUploadResultEntity>) {
        callback.onSuccess(response)
    }

}
