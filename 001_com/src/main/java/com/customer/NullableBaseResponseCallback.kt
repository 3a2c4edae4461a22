/*
 * Relays bare BaseResponse results and error codes to a callback that may be null, in which case
 * the ?. calls skip both paths.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseResponse

internal class NullableBaseResponseCallback(
    private val callback: ResultCallback<BaseResponse>?
) : ApiCallback<BaseResponse>() {
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: BaseResponse) {
        callback?.onSuccess(response)
    }
}
