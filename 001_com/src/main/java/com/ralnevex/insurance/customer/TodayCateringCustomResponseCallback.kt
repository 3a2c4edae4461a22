/*
 * Forwards TodayCateringCustomResponseEntity responses to the wrapped ApiCallback and maps
 * showError to onError.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.health.huofar.entity.TodayCateringCustomResponseEntity

class TodayCateringCustomResponseCallback(
    private val callback: ApiCallback<ApiResponse<TodayCateringCustomResponseEntity>>
) : ResponseCallback<ApiResponse<TodayCateringCustomResponseEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * Despite its name, entity is the full ApiResponse wrapper, and it is passed on whole.
     */
    override fun onSuccess(entity: ApiResponse<TodayCateringCustomResponseEntity>) {
        callback.onSuccess(entity)
    }
}
