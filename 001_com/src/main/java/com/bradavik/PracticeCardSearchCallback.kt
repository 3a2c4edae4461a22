/*
 * Relays PracticeCardSearchEntity results to the listener given at construction; both import
 * aliases name ApiCallback.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.PracticeCardSearchEntity

class PracticeCardSearchCallback(val listener: ResultListener<ApiResponse<PracticeCardSearchEntity>>) :ResultCallback<ApiResponse<PracticeCardSearchEntity>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }
    /**
     * baseEntity is the full ApiResponse wrapper and is forwarded as received to the listener's
     * onSuccess.
     */
    override fun onSuccess(baseEntity: ApiResponse<PracticeCardSearchEntity>) {
        listener.onSuccess(baseEntity)
    }
}
