/*
 * Relays ApiResponse<Any> outcomes to a listener declared with the star-projected ApiResponse<*>,
 * so that listener is written without fixing the payload type.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse

class WildcardCallback(val listener: ResultListener<ApiResponse<*>>) : ResultCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<Any>) {
        listener.onSuccess(response)
    }
}
