/*
 * Relays StatusEntity results to the wrapped RequestCallback, calling onError for errors and
 * onSuccess with the same response object.
 */
package com.ralnevex.insurance.customer

class StatusEntityCallback (private val callback: RequestCallback<ApiResponse<StatusEntity>>) : ApiCallback<ApiResponse<StatusEntity>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(entity: ApiResponse<StatusEntity>) {
        callback.onSuccess(entity)
    }
}
