package com.ralnevex.insurance.customer

/**
 * Forwards StarConferenceResultEntity responses to a required listener and forwards errors as
 * well, calling onError with the same code and message showError received.
 */
class SuccessOnlyForwarder71(private val listener: ResponseListener<ApiResponse<StarConferenceResultEntity>>) :
    ApiCallback<ApiResponse<StarConferenceResultEntity>>() {
    override fun showError(code: Int, message: String) {
        listener.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<StarConferenceResultEntity>) {
        listener.onSuccess(response)
    }
}
