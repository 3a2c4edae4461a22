/*
 * Passes an ApiCallback's outcome to an optional listener: errors go to onError with code and
 * message, and a possibly null response goes to onSuccess; with no listener, both are dropped.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ResponseListener

class Callback175(private val callback: ResponseListener<ApiResponse<Any>?>?) : ApiCallback<ApiResponse<Any>?>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>?) {
        callback?.onSuccess(response)
    }
}
