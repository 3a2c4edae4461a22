/*
 * Relays a list of experts wrapped in ApiResponse to another callback; the list is passed on as
 * received, with no filtering, and errors go to onError.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ExpertEntity

internal class ExpertListCallback(private val callback: ResultCallback<ApiResponse<List<ExpertEntity>>>)
    : ApiCallback<ApiResponse<List<ExpertEntity>>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<List<ExpertEntity>>) {
        callback.onSuccess(response)
    }
}
