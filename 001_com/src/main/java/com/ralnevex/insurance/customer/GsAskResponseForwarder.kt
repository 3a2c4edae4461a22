/*
 * Adapts the ApiCallback base class to a ResponseListener for GsAskResponseEntity responses;
 * errors arrive at the listener as onError with their original code and message, successes as
 * onSuccess with the same response.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskResponseEntity

class GsAskResponseForwarder(private val listener: ResponseListener<ApiResponse<GsAskResponseEntity>>) :
    ApiCallback<ApiResponse<GsAskResponseEntity>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<GsAskResponseEntity>) {
        listener.onSuccess(response)
    }
}
