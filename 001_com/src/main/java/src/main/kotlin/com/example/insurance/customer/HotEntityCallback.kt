package com.example.insurance.customer

/**
 * Relays showError and onSuccess one to one to the wrapped callback.
 */
class HotEntityCallback(private val callback: Callback<ApiResponse<HotEntity>>) : ApiCallback<ApiResponse<HotEntity>>() {
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<HotEntity>) {
        callback.onSuccess(response)
    }
}
