/*
 * Passes CardMsgResultData results through to the listener given at construction; ResultCallback
 * and ResultListener are one ApiCallback type under two import names.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CardMsgResultData

class CardMsgResultCallback(val listener: ResultListener<ApiResponse<CardMsgResultData>>) :
    ResultCallback<ApiResponse<CardMsgResultData>>() {

    /**
     * A failure goes to the listener's onError with its code and message untouched.
     */
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CardMsgResultData>) {
        listener.onSuccess(response)
    }
}
