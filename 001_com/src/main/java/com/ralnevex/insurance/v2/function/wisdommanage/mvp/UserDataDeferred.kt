package com.ralnevex.insurance.v2.function.wisdommanage.mvp

import com.ralnevex.insurance.customer.AccountSession
import retrofit2.Response
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AIUserInfo as ResultInfo

suspend fun userDataDeferred(): Response<ApiResponse<ResultInfo>>? {
    // The uid is read from the session on every call, so it follows the current user.
    return ApiClient.getAgentTotalInfo(AccountSession.currentUser.uid)
}
