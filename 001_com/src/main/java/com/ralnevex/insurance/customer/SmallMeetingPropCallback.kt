/*
 * Relays the SmallMeetingPropResultEntity response and showError's code and message to the wrapped
 * callback's onSuccess and onError.
 */
package com.ralnevex.insurance.customer

/**
 * 小会邀请
 */
class SmallMeetingPropCallback(private val callback: ApiCallback<ApiResponse<SmallMeetingPropResultEntity>>?) : ApiCallback<ApiResponse<SmallMeetingPropResultEntity>>() {
    override fun onSuccess(response: ApiResponse<SmallMeetingPropResultEntity>) {
        callback?.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

}
