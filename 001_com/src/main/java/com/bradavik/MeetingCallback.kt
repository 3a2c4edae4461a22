/*
 * Forwards MeetingEntity outcomes to an optional listener typed with the same ApiCallback class.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback as ResultListener
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.MeetingEntity

/**
 * With a null listener both overrides do nothing, so errors and successes are dropped without any
 * trace.
 */
class MeetingCallback(val listener: ResultListener<ApiResponse<MeetingEntity>>?) : ResultCallback<ApiResponse<MeetingEntity>>() {

    override fun showError(code: Int, message: String) {
        listener?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<MeetingEntity>) {
        listener?.onSuccess(response)
    }
}
