package com.example.insurance.customer

/**
 * With a nullable callback, failures and results both vanish without notice when it is null.
 */
class HouActivitiesCallback(
    private val callback: Callback<ApiResponse<HouActivitiesResponse>>?,
) : ApiCallback<ApiResponse<HouActivitiesResponse>>() {

    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<HouActivitiesResponse>) {
        callback?.onSuccess(response)
    }
}
