/*
 * Relays MeetingDetailsResponseEntity results to the wrapped callback, sending success to
 * onSuccess and errors, with code and message unchanged, to onError.
 */
package com.ralnevex.insurance.customer

class ResponseCallback48(private val callback: ApiCallback<ApiResponse<MeetingDetailsResponseEntity>>) :
    ApiCallback<ApiResponse<MeetingDetailsResponseEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<MeetingDetailsResponseEntity>) {
        callback.onSuccess(response)
    }
}
