/*
 * Forwards AddUntreatedResponseEntity results to an optional callback.
 */
package com.ralnevex.insurance.customer

class ResponseCallback57(private val callback: ApiCallback<ApiResponse<AddUntreatedResponseEntity>>?) :
    ApiCallback<ApiResponse<AddUntreatedResponseEntity>>() {
    override fun showError(code: Int, message: String) {
        // If no callback was given, the error is dropped silently; onSuccess below likewise
        // discards the response in that case.
        if(callback!=null){
            callback.onError(code, message)
        }
    }

    override fun onSuccess(response: ApiResponse<AddUntreatedResponseEntity>) {
        if(callback!=null){
            callback.onSuccess(response)
        }
    }
}
