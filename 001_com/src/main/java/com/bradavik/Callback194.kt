/*
 * Relays DiscussSaveResponseEntity outcomes from an ApiCallback to a required listener. showError
 * is passed along as onError with the same code and message, and each response goes to onSuccess
 * untouched.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.DiscussSaveResponseEntity
import com.ralnevex.insurance.customer.ResponseListener

class Callback194(private val callback:ResponseListener<ApiResponse<DiscussSaveResponseEntity>>):ApiCallback<ApiResponse<DiscussSaveResponseEntity>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code,message)
    }

    override fun onSuccess(response: ApiResponse<DiscussSaveResponseEntity>) {
        callback.onSuccess(response)
    }

}
