package com.example.insurance.customer

/**
 * A null callback is allowed, and then every outcome is dropped silently.
 */
class HealthRecommendCallback(
    private val callback: Callback<ApiResponse<HealthRecommendEntity>>?,
) : ApiCallback<ApiResponse<HealthRecommendEntity>>() {

    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<HealthRecommendEntity>) {
        callback?.onSuccess(response)
    }
}
