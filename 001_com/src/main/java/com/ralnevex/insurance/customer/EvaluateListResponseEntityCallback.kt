/*
 * Bridges ApiCallback to RequestCallback for EvaluateListResponseEntity, handing on either the
 * error code and message or the whole response unchanged.
 */
package com.ralnevex.insurance.customer

class EvaluateListResponseEntityCallback (private val callback: RequestCallback<ApiResponse<EvaluateListResponseEntity>>) : ApiCallback<ApiResponse<EvaluateListResponseEntity>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<EvaluateListResponseEntity>) {
        callback.onSuccess(response)
    }
}
