/*
 * Hands HealthCardEntity results to the wrapped RequestCallback, routing showError to onError and
 * onSuccess to onSuccess with the same arguments.
 */
package com.ralnevex.insurance.customer

class HealthCardEntityCallback (private val callback: RequestCallback<ApiResponse<HealthCardEntity>>) : ApiCallback<ApiResponse<HealthCardEntity>>(){
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }
    override fun onSuccess(entity: ApiResponse<HealthCardEntity>) {
        callback.onSuccess(entity)
    }
}
