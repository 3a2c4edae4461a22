/*
 * Forwards TodayCateringSettingUpdateEntity responses to the wrapped ApiCallback and maps
 * showError to onError.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.health.huofar.entity.TodayCateringSettingUpdateEntity

class TodayCateringSettingUpdateCallback(
    private val callback: ApiCallback<ApiResponse<TodayCateringSettingUpdateEntity>>
) : ResponseCallback<ApiResponse<TodayCateringSettingUpdateEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * Despite its name, entity is the full ApiResponse wrapper, and it is passed on whole.
     */
    override fun onSuccess(entity: ApiResponse<TodayCateringSettingUpdateEntity>) {
        callback.onSuccess(entity)
    }
}
