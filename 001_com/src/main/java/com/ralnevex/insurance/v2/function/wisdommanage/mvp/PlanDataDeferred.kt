/*
 * Fetches plan info through ApiClient.getPlanInfo and hands back the nullable Response unread.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.mvp

import retrofit2.Response
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.PlanInfoEntity as ConfigEntity

/**
 * ConfigEntity is PlanInfoEntity under an import alias.
 */
suspend fun planDataDeferred(): Response<ApiResponse<ConfigEntity>>? {
    return ApiClient.getPlanInfo()
}
