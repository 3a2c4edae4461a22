/*
 * Bridges ApiCallback to RequestCallback for TodayCateringResponseEntity: showError forwards its
 * code and message to onError, and onSuccess hands the response on unchanged.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.health.huofar.entity.TodayCateringResponseEntity

class TodayCateringResponseEntityCallback  (private val callback: RequestCallback<ApiResponse<TodayCateringResponseEntity>>) : ApiCallback<ApiResponse<TodayCateringResponseEntity>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(entity: ApiResponse<TodayCateringResponseEntity>) {
        callback.onSuccess(entity)
    }
}
