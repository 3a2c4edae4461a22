/*
 * Forwards TypeListResponse outcomes to an optional ApiCallback listener and passes the error
 * code, the message and the success response along unchanged.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.TypeListResponse

/**
 * A null listener is allowed; both overrides then do nothing and the result is lost.
 */
class SmallMeetingConfigCallback (val listener: ResultListener<ApiResponse<TypeListResponse>>?) :
    ResultCallback<ApiResponse<TypeListResponse>>() {

    override fun showError(code: Int, message: String) {
        listener?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<TypeListResponse>) {
        listener?.onSuccess(response)
    }
}
