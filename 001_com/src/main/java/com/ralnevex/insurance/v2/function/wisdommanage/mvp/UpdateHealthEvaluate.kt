/*
 * Clears the view's network error, requests supervise tips, then binds the banner list, plan
 * result, shared user data and optional star data to the view.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.mvp

import com.ralnevex.insurance.customer.ApiResponse
import retrofit2.Response
import com.ralnevex.insurance.customer.BannerListResult
import com.ralnevex.insurance.customer.PlanInfoEntity
import com.ralnevex.insurance.customer.StarConferenceResultEntity
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity

internal fun updateHealthEvaluate(
    presenter: WisdomManagePresenter,
    functionDataResponse: Response<ApiResponse<BannerListResult>>,
    planDataResponse: Response<ApiResponse<PlanInfoEntity>>,
    starDataResponse: Response<ApiResponse<StarConferenceResultEntity>>?,
) {
    presenter.view?.dismissNetError()
    // This call sits outside the let block, so it runs even when no view is attached.
    presenter.querySuperviseTips()
    presenter.view?.let { v ->
        val list = functionDataResponse.body()?.result?.bannerInfoList ?: return
        val info = AiInsuranceRotateActivity.userData
        val planDataResult = planDataResponse.body()?.result ?: return
        // star data is optional; the view is bound without it when missing
        val starDataResult = starDataResponse?.body()?.result?.starConferenceData
        v.bindData(list, info, planDataResult, starDataResult)
    }
}
