/*
 * Suspend wrapper that returns the nullable Retrofit response of InsuranceApi.queryTouchSync for
 * the given, possibly null, location.
 */
package com.ralnevex.insurance.function.touch.helper

import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.CsTouchOrderEntity
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.LocationInfo
import retrofit2.Response

suspend fun csQueryOrderState(location: LocationInfo?): Response<BaseEntity3<CsTouchOrderEntity>>? {
    return InsuranceApi.queryTouchSync(location)
}
