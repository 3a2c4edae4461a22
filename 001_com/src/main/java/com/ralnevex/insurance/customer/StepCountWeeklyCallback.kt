/*
 * Forwards StepCountWeeklyEntityList responses to the wrapped ApiCallback, mapping showError to
 * onError and passing each success response through unchanged.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.aicards.step.entity.StepCountWeeklyEntityList

class StepCountWeeklyCallback(
    private val callback: ApiCallback<ApiResponse<StepCountWeeklyEntityList>>
) : ResponseCallback<ApiResponse<StepCountWeeklyEntityList>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<StepCountWeeklyEntityList>) {
        callback.onSuccess(response)
    }
}
