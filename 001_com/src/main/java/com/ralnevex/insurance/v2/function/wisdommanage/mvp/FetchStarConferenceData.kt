/*
 * Queries star conference data through the insurance API, passing null as its only argument.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.mvp

import com.ralnevex.insurance.customer.ApiResponse
import retrofit2.Response
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.StarConferenceResultEntity

/**
 * The nullable response is returned unchanged, so callers must handle null.
 */
internal fun fetchStarConferenceData(): Response<ApiResponse<StarConferenceResultEntity>>? {
    return InsuranceApi.queryStarConferenceData(null)
}
