/*
 * Forwards the result of a catering setting update to a wrapped callback; the parameter named
 * entity carries the whole ApiResponse, which onSuccess passes on without unwrapping.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.main.function.health.huofar.entity.TodayCateringSettingUpdateEntity

internal class TodayCateringSettingUpdateAltCallback(
    private val callback: ResultCallback<ApiResponse<TodayCateringSettingUpdateEntity>>
) : ApiCallback<ApiResponse<TodayCateringSettingUpdateEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<TodayCateringSettingUpdateEntity>) {
        callback.onSuccess(entity)
    }
}
