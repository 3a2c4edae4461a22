/*
 * Receives a raw OkHttp ResponseBody and ignores it, because both handlers are empty.
 */
package com.ralnevex.insurance.customer

import okhttp3.ResponseBody

class ResponseBodyCallback  : ApiCallback<ResponseBody>(){
    override fun showError(code: Int, message: String) {
    }
    override fun onSuccess(response: ResponseBody) {
    }

}
