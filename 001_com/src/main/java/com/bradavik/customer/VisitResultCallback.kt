/*
 * Passes VisitResult API responses and errors to a wrapped callback without inspecting or changing
 * them, and keeps no state.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.VisitResult

class VisitResultCallback(private val callback: ResultCallback<ApiResponse<VisitResult>>) :
    ApiCallback<ApiResponse<VisitResult>>() {

    /**
     * showError is forwarded as onError on the wrapped callback.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<VisitResult>) {
        callback.onSuccess(response)
    }
}
