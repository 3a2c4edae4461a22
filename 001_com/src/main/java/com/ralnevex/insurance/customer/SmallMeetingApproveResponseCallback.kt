/*
 * Forwards the SmallMeetingApproveResponseResultEntity response to the wrapped callback, and turns
 * showError's code and message into that callback's onError.
 */
package com.ralnevex.insurance.customer

/**
 * 小会审批回执
 */
class SmallMeetingApproveResponseCallback(private val callback: ApiCallback<ApiResponse<SmallMeetingApproveResponseResultEntity>>?) : ApiCallback<ApiResponse<SmallMeetingApproveResponseResultEntity>>() {
    override fun onSuccess(response: ApiResponse<SmallMeetingApproveResponseResultEntity>) {
        callback?.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

}
