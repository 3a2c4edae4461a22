package com.bradavik.customer

/**
 * Relays CheckContactPhoneResultEntity responses and errors unchanged; no field is read here.
 */
class CheckContactPhoneCallback(private val callback: ResultCallback<ApiResponse<CheckContactPhoneResultEntity>>) :
    ApiCallback<ApiResponse<CheckContactPhoneResultEntity>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<CheckContactPhoneResultEntity>) {
        callback.onSuccess(response)
    }
}
