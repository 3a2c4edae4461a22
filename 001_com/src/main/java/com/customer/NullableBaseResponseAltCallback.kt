/*
 * Forwards BaseResponse outcomes to an optional callback; when the callback is null, both
 * showError and onSuccess return silently and the outcome is lost.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseResponse

internal class NullableBaseResponseAltCallback(
    private val callback: ResultCallback<BaseResponse>?
) : ApiCallback<BaseResponse>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: BaseResponse) {
        callback?.onSuccess(response)
    }
}
