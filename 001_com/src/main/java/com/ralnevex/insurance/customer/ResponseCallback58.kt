/*
 * Relays SmsTemplateInfo results to a callback that may be null.
 */
package com.ralnevex.insurance.customer

class ResponseCallback58(private val callback: ApiCallback<ApiResponse<SmsTemplateInfo>>?) :
    ApiCallback<ApiResponse<SmsTemplateInfo>>() {

    override fun showError(code: Int, message: String) {
        // A null callback leaves errors and, below, responses unhandled, with nothing reported.
        if(callback!=null){
            callback.onError(code, message)
        }
    }

    override fun onSuccess(response: ApiResponse<SmsTemplateInfo>) {
        if(callback!=null){
            callback.onSuccess(response)
        }
    }
}
