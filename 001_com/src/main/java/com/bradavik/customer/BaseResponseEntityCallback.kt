package com.bradavik.customer

/**
 * Relays BaseResponse results and error codes to callback without any change.
 */
class BaseResponseEntityCallback(private val callback: ResultCallback<BaseResponse>): ApiCallback<BaseResponse>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code,message)
    }

    override fun onSuccess(entity: BaseResponse) {
        callback.onSuccess(entity)
    }
}
