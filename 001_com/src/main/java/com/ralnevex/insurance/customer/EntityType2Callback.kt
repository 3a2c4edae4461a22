/*
 * Forwards EntityType2 responses and errors to an optional RequestCallback; when that callback is
 * null, both outcomes are dropped without effect.
 */
package com.ralnevex.insurance.customer

class EntityType2Callback (private val callback: RequestCallback<ApiResponse<EntityType2>>?) : ApiCallback<ApiResponse<EntityType2>>(){
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }
    override fun onSuccess(response: ApiResponse<EntityType2>) {
        callback?.onSuccess(response)
    }
}
