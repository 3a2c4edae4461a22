/*
 * Forwards untyped (Any) responses and errors to an optional callback; when none was given, both
 * outcomes are dropped without notice.
 */
package com.ralnevex.insurance.customer

class ResponseCallback45(private val callback: ApiCallback<ApiResponse<Any>>?) :
    ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
       if(callback!=null){
           callback.onError(code, message)
       }
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        if(callback!=null){
            callback.onSuccess(response)
        }
    }
}
