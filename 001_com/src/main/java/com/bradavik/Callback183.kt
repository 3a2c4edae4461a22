/*
 * Hands the result of a PremiumSaveResultEntity call to a required listener. The ApiCallback's
 * showError is delivered as onError with identical code and message, and the response goes
 * straight to onSuccess.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.PremiumSaveResultEntity
import com.ralnevex.insurance.customer.ResponseListener

class Callback183(private val callback:ResponseListener<ApiResponse<PremiumSaveResultEntity>>):ApiCallback<ApiResponse<PremiumSaveResultEntity>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<PremiumSaveResultEntity>) {
        callback.onSuccess(entity)
    }

}
