/*
 * Relays InsuranceDataEntity responses to a required listener and passes every success or error
 * through unchanged; InsuranceDataEntity has no import, so it resolves from the com.bradavik
 * package.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse

class InsuranceDataCallback(val listener: ResultListener<ApiResponse<InsuranceDataEntity>>) : ResultCallback<ApiResponse<InsuranceDataEntity>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<InsuranceDataEntity>) {
        listener.onSuccess(response)
    }
}
