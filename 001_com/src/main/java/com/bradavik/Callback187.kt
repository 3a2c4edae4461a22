/*
 * Passes PremiumDetailResultEntity outcomes from the ApiCallback to a required listener. A
 * failure's code and message go to onError, and a successful response reaches onSuccess exactly as
 * it was received.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.PremiumDetailResultEntity
import com.ralnevex.insurance.customer.ResponseListener

class Callback187(private val callback: ResponseListener<ApiResponse<PremiumDetailResultEntity>>):ApiCallback<ApiResponse<PremiumDetailResultEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<PremiumDetailResultEntity>) {
        callback.onSuccess(entity)
    }

}
