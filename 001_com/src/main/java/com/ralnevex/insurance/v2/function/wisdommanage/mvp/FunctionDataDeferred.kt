package com.ralnevex.insurance.v2.function.wisdommanage.mvp

import retrofit2.Response
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BannerListResult

/**
 * Hands back the Response itself; no response is read or checked here.
 */
suspend fun functionDataDeferred(): Response<ApiResponse<BannerListResult>>? {
    return ApiClient.getMainBanner()
}
