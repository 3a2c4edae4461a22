/*
 * Bridges an ApiResponse holding StepTrailEntityList, from another package, to the wrapped
 * ApiCallback: showError becomes onError with the same code and message, and onSuccess forwards
 * the response as received.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.aicards.step.entity.StepTrailEntityList

class ForwardingStepTrailCallback(
    private val callback: ApiCallback<ApiResponse<StepTrailEntityList>>
) : AbstractApiCallback<ApiResponse<StepTrailEntityList>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<StepTrailEntityList>) {
        callback.onSuccess(response)
    }
}
