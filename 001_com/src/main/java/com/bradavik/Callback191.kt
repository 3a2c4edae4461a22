/*
 * Passes UploadImageResultEntity results on to a listener. The ApiCallback's showError becomes
 * onError with the same code and message, and the received response is forwarded to onSuccess
 * without modification.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ResponseListener
import com.ralnevex.insurance.customer.UploadImageResultEntity

class Callback191(private val callback: ResponseListener<ApiResponse<UploadImageResultEntity>>):ApiCallback<ApiResponse<UploadImageResultEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code,message)
    }

    override fun onSuccess(response: ApiResponse<UploadImageResultEntity>) {
        callback.onSuccess(response)
    }

}
