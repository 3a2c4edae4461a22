package com.ralnevex.insurance.v2.function.wisdommanage.mvp

import retrofit2.Response as ApiCall
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BannerListResult

/**
 * Hands back the ApiCall itself; no response is read or checked here.
 */
suspend fun functionDataDeferred(): ApiCall<ApiResponse<BannerListResult>>? {
    return ApiClient.getMainBanner()
}
