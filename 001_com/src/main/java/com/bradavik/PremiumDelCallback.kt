/*
 * Passes PremiumDelResult outcomes on to a required listener: showError maps to the listener's
 * onError, and onSuccess hands over the ApiResponse as received.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.PremiumDelResult

class PremiumDelCallback(val listener: ResultListener<ApiResponse<PremiumDelResult>>) : ResultCallback<ApiResponse<PremiumDelResult>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    /**
     * The name entity refers to the whole ApiResponse, not its payload.
     */
    override fun onSuccess(entity: ApiResponse<PremiumDelResult>) {
        listener.onSuccess(entity)
    }
}
