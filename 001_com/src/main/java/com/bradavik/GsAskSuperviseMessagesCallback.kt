/*
 * Relays GsAskSuperviseMessagesResponseEntity outcomes to a listener; because both aliases name
 * ApiCallback, that listener can itself be another wrapper of this kind, forming a chain.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.GsAskSuperviseMessagesResponseEntity

class GsAskSuperviseMessagesCallback(val listener: ResultListener<ApiResponse<GsAskSuperviseMessagesResponseEntity>>) : ResultCallback<ApiResponse<GsAskSuperviseMessagesResponseEntity>>() {
    /**
     * The code and message are forwarded untouched through onError.
     */
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<GsAskSuperviseMessagesResponseEntity>) {
        listener.onSuccess(response)
    }
}
