package com.customer

internal class HealthCardLikeCallback(
    private val callback: ResultCallback<ApiResponse<HealthCardLikeEntity>>
) : ApiCallback<ApiResponse<HealthCardLikeEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    /**
     * Despite the name entity, this is the whole ApiResponse, forwarded unchanged.
     */
    override fun onResponse(entity: ApiResponse<HealthCardLikeEntity>) {
        callback.onSuccess(entity)
    }
}
