/*
 * Forwards MarqueeEntity responses to a RequestCallback, mapping showError to onError and keeping
 * the response object as received.
 */
package com.ralnevex.insurance.customer

class MarqueeEntityCallback  (private val callback: RequestCallback<ApiResponse<MarqueeEntity>>) : ApiCallback<ApiResponse<MarqueeEntity>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<MarqueeEntity>) {
        callback.onSuccess(response)
    }
}
