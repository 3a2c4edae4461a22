/*
 * Forwards untyped responses to an optional wildcard RequestCallback; a null callback makes both
 * the error path and the success path do nothing.
 */
package com.ralnevex.insurance.customer

class ForwardCallback (private val callback: RequestCallback<ApiResponse<*>>?) : ApiCallback<ApiResponse<Any>>(){
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<Any>) {
        callback?.onSuccess(response)
    }
}
