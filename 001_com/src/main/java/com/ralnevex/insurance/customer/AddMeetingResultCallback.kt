/*
 * Relays an AddMeetingResultEntity response to the wrapped callback unchanged, and passes
 * showError's code and message to that callback's onError.
 */
package com.ralnevex.insurance.customer

class AddMeetingResultCallback(private val callback: ApiCallback<ApiResponse<AddMeetingResultEntity>>) : ApiCallback<ApiResponse<AddMeetingResultEntity>>() {
    override fun onSuccess(response: ApiResponse<AddMeetingResultEntity>) {
        callback.onSuccess(response)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
