/*
 * Relays NutritionDetailEntity responses to an optional RequestCallback, passing errors to onError
 * and responses to onSuccess; with a null callback, nothing happens on either path.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.health.huofar.entity.NutritionDetailEntity

class NutritionDetailCallback  (private val callback: RequestCallback<ApiResponse<NutritionDetailEntity>>?) : ApiCallback<ApiResponse<NutritionDetailEntity>>(){
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<NutritionDetailEntity>) {
        callback?.onSuccess(response)
    }
}
