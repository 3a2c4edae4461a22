/*
 * Accepts ApiResponse<Any> without a fixed payload type and sends outcomes to an optional
 * listener; when that listener is null, each success and error is discarded.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse

class NullableObjectCallback(val listener: ResultListener<ApiResponse<Any>>?) : ResultCallback<ApiResponse<Any>>() {

    override fun showError(code: Int, message: String) {
        listener?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        listener?.onSuccess(response)
    }
}
