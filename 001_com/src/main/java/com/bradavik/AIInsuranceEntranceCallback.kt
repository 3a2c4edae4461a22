/*
 * Relays AIInsuranceEntranceEntity responses to a wrapped listener; ResultCallback and
 * ResultListener are two import aliases of the same ApiCallback type.
 */
package com.bradavik

import com.ralnevex.insurance.customer.AIInsuranceEntranceEntity
import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse

class AIInsuranceEntranceCallback(val listener: ResultListener<ApiResponse<AIInsuranceEntranceEntity>>) :
    ResultCallback<ApiResponse<AIInsuranceEntranceEntity>>() {

    /**
     * Errors reach the listener through onError, not showError, with the code and message
     * unchanged.
     */
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AIInsuranceEntranceEntity>) {
        listener.onSuccess(response)
    }
}
