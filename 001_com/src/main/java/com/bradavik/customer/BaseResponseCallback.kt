/*
 * Forwards plain BaseResponse results and errors straight to the wrapped callback with no checks
 * or changes.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseResponse

class BaseResponseCallback(private val callback: ResultCallback<BaseResponse>) :
    ApiCallback<BaseResponse>() {

    /**
     * Only the hook name differs: showError maps to onError.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: BaseResponse) {
        callback.onSuccess(response)
    }
}
