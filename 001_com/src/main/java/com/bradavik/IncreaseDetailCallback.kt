/*
 * Forwards IncreaseDetailResponse outcomes to an optional listener of the same ApiCallback type.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.IncreaseDetailResponse

/**
 * The listener may be null; the calls below then do nothing, so the request's result is silently
 * dropped.
 */
class IncreaseDetailCallback(val listener: ResultListener<ApiResponse<IncreaseDetailResponse>>?) :
    ResultCallback<ApiResponse<IncreaseDetailResponse>>() {

    override fun showError(code: Int, message: String) {
        listener?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<IncreaseDetailResponse>) {
        listener?.onSuccess(response)
    }
}
