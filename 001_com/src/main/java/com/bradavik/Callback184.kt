/*
 * Relays SuperviseQueryResponseEntity results, imported here under the alias
 * SuperviseQueryResponse, from an ApiCallback to a listener. Errors pass to onError with their
 * code and message, and successful responses pass to onSuccess unaltered.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ResponseListener
import com.ralnevex.insurance.customer.SuperviseQueryResponseEntity as SuperviseQueryResponse

class Callback184(private val callback:ResponseListener<ApiResponse<SuperviseQueryResponse>>):ApiCallback<ApiResponse<SuperviseQueryResponse>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code,message)
    }

    override fun onSuccess(response: ApiResponse<SuperviseQueryResponse>) {
        callback.onSuccess(response)
    }
}
