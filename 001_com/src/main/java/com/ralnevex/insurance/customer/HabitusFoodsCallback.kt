/*
 * Relays HabitusFoodsEntity responses to an optional ApiCallback; with a null callback, both
 * showError and onSuccess return without doing anything, so results are discarded.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.health.huofar.entity.HabitusFoodsEntity

class HabitusFoodsCallback(
    private val callback: ApiCallback<ApiResponse<HabitusFoodsEntity>>?
) : ResponseCallback<ApiResponse<HabitusFoodsEntity>>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<HabitusFoodsEntity>) {
        callback?.onSuccess(response)
    }
}
