/*
 * Forwards CloudActivateCountEntity results to a listener that may be absent. With a listener,
 * showError reaches onError and responses reach onSuccess unchanged. With none, the safe calls
 * drop both silently.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CloudActivateCountEntity
import com.ralnevex.insurance.customer.ResponseListener

class Callback181(private val callback: ResponseListener<ApiResponse<CloudActivateCountEntity>>?): ApiCallback<ApiResponse<CloudActivateCountEntity>>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CloudActivateCountEntity>) {
        callback?.onSuccess(response)
    }
}
