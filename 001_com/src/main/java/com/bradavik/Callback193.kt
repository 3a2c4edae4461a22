/*
 * Forwards RequestStatus results to a listener that may be null, so both paths do nothing when no
 * listener was given.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.RequestStatus
import com.ralnevex.insurance.customer.ResponseListener

class Callback193(private val callback: ResponseListener<ApiResponse<RequestStatus>>?) : ApiCallback<ApiResponse<RequestStatus>>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<RequestStatus>) {
        // The null check smart-casts callback to non-null because it is a private val. Without a
        // listener, the response is discarded.
        if (callback != null) {
            callback.onSuccess(response)
        }
    }
}
