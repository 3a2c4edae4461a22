package com.ralnevex.insurance.v2.function.wisdommanage.mvp

import com.core.ApiCall
import com.core.ApiClient
import com.core.ApiResponse
import com.core.ConfigEntity

/**
 * Returns the plan-info call unchanged, leaving response handling to the caller.
 */
private suspend fun planDataDeferred(): ApiCall<ApiResponse<ConfigEntity>> {
    return ApiClient.getPlanInfo()
}
