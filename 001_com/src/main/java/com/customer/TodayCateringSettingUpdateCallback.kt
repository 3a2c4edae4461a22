/*
 * Relays catering setting update outcomes to the wrapped callback, mapping showError onto onError
 * and handing the full ApiResponse<TodayCateringSettingUpdateEntity> to onSuccess.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.main.function.health.huofar.entity.TodayCateringSettingUpdateEntity

internal class TodayCateringSettingUpdateCallback(
    private val callback: ResultCallback<ApiResponse<TodayCateringSettingUpdateEntity>>
) : ApiCallback<ApiResponse<TodayCateringSettingUpdateEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<TodayCateringSettingUpdateEntity>) {
        callback.onSuccess(entity)
    }
}
