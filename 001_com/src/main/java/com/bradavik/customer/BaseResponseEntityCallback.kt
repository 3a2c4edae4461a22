/*
 * Relays BaseResponse errors and results to the wrapped callback, behaving the same as
 * BaseResponseCallback.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseResponse

class BaseResponseEntityCallback(private val callback: ResultCallback<BaseResponse>): ApiCallback<BaseResponse>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code,message)
    }

    /**
     * The entity is handed on as is.
     */
    override fun onSuccess(entity: BaseResponse) {
        callback.onSuccess(entity)
    }
}
