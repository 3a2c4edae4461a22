/*
 * Forwards CloudShareListEntity results to an optional callback.
 */
package com.ralnevex.insurance.customer

class ResponseCallback5(private val callback: ApiCallback<ApiResponse<CloudShareListEntity>>?) :
    ApiCallback<ApiResponse<CloudShareListEntity>>() {

    override fun showError(code: Int, message: String) {
        // A null callback means the error is dropped without notice; onSuccess below does the same
        // with responses.
        if(callback!=null){
            callback.onError(code, message)
        }
    }

    override fun onSuccess(response: ApiResponse<CloudShareListEntity>) {
        if(callback!=null){
            callback.onSuccess(response)
        }
    }
}
