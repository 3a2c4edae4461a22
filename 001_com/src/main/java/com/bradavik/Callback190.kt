/*
 * Bridges an ApiCallback carrying GsAskFeedbackCancelIdsEntity to a required listener. Errors are
 * delivered to onError with their code and message unchanged, and successful responses are
 * delivered to onSuccess as they arrive.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.GsAskFeedbackCancelIdsEntity
import com.ralnevex.insurance.customer.ResponseListener

class Callback190(private val callback: ResponseListener<ApiResponse<GsAskFeedbackCancelIdsEntity>>) : ApiCallback<ApiResponse<GsAskFeedbackCancelIdsEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<GsAskFeedbackCancelIdsEntity>) {
        callback.onSuccess(response)
    }
}
