/*
 * Forwards health-card like results to a wrapped callback, sending failures to its onError with
 * their code and message.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.HealthCardLikeEntity

internal class HealthCardLikeCallback(
    private val callback: ResultCallback<ApiResponse<HealthCardLikeEntity>>
) : ApiCallback<ApiResponse<HealthCardLikeEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * Despite its name, entity holds the whole ApiResponse wrapper, which is passed on as is.
     */
    override fun onSuccess(entity: ApiResponse<HealthCardLikeEntity>) {
        callback.onSuccess(entity)
    }
}
