/*
 * Loads the wisdom-manage screen's data in a coroutine. It first resets the view on the main
 * thread, then requests function and plan data in parallel, optionally with user data, and adds a
 * star-conference request when the user's starConferenceFlag is 1. A response counts as valid only
 * if both its outer and inner isSuccess are true and its payload is present or non-empty. On full
 * success it waits for the view to be expanded and then renders on the main thread; otherwise it
 * calls one of the error handlers.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.mvp

import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadWisdomData(
    presenter: WisdomManagePresenter,
    queryUser: Boolean
) {
    // These UI calls run on Main before any request starts, so the loading state and resetState
    // are in place before any result can arrive.
    withContext(Dispatchers.Main) {
        presenter.wisdomManageView?.let { view ->
            presenter.wisdomManageLoad.initHealthEvaluateCache(view)
            view.showLoading()
            presenter.wisdomManageLoad.hideUserInfo(view)
            presenter.wisdomManageLoad.hideBanner(view)
            presenter.wisdomManageLoad.hideSmartPlan(view)
            presenter.wisdomManageLoad.showLoading(view)
            presenter.wisdomManageLoad.resetState()
        }
    }

    // Both requests start at once and run concurrently; each branch below awaits them.
    val functionDataDeferred = async {
        AiInsuranceRotateRepository.requestFunctionData()
    }
    val planDataDeferred = async {
        AiInsuranceRotateRepository.requestPlanList()
    }

    // queryUser decides where the star flag comes from: a fresh user request here, or the cached
    // AiInsuranceRotateActivity.userData in the else branch.
    if (queryUser) {
        val userDataDeferred = async {
            AiInsuranceRotateRepository.requestUserData()
        }
        val functionResult = functionDataDeferred.await()
        val userResult = userDataDeferred.await()
        val planResult = planDataDeferred.await()
        val functionEntity = functionResult?.data
        val bannerListResult = functionEntity?.result
        val userEntity = userResult?.data
        val resultInfo = userEntity?.result
        val planEntity = planResult?.data
        val configEntity = planEntity?.result
        // For example, a successful response whose bannerInfoList is empty still makes
        // functionSuccess false and routes to handleQueryError.
        val functionSuccess = functionResult?.isSuccess == true && functionEntity?.isSuccess == true && !bannerListResult?.bannerInfoList.isNullOrEmpty()
        val userSuccess = userResult?.isSuccess == true && userEntity?.isSuccess == true && resultInfo != null
        val planSuccess = planResult?.isSuccess == true && planEntity?.isSuccess == true && !configEntity?.planList.isNullOrEmpty()

        if (functionSuccess && userSuccess && planSuccess) {
            // The star request starts only after the user result is known, so here it runs after
            // the other three requests rather than alongside them.
            val starJob = if (resultInfo?.starConferenceFlag == 1) {
                async {
                    AiInsuranceRotateRepository.requestStarConferenceData()
                }
            } else {
                null
            }
            val starResult = starJob?.await()

            // A null starResult means the flag was not 1, so rendering goes ahead with no star
            // data.
            if (starResult != null) {
                val starResponse = starResult.data
                val starResultInfo = starResponse?.result
                val isStarSuccess = starResult.isSuccess && starResponse?.isSuccess == true && starResultInfo?.conferenceData != null

                // A star failure returns early through handleStarError instead of
                // handleQueryError.
                if (!isStarSuccess) {
                    withContext(Dispatchers.Main) {
                        handleStarError(presenter)
                    }
                    return
                }
            }

            // Polls every 100 ms until the view reports expanded; a null view also counts as not
            // expanded, so the loop keeps waiting.
            while (presenter.wisdomManageView?.isExpanded() != true) {
                delay(100)
            }

            withContext(Dispatchers.Main) {
                presenter.wisdomManageView?.let { presenterView ->
                    presenter.wisdomManageLoad.render(
                        presenterView,
                        functionResult,
                        userResult,
                        planResult,
                        starResult
                    )
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                handleQueryError(presenter)
            }
        }
    } else {
        val userInfo = AiInsuranceRotateActivity.userData
        // The flag is already cached here, so the star request starts before any await and runs
        // concurrently with the function and plan requests.
        val starJob = if (userInfo?.starConferenceFlag == 1) {
            async {
                AiInsuranceRotateRepository.requestStarConferenceData()
            }
        } else {
            null
        }
        val functionResult = functionDataDeferred.await()
        val planResult = planDataDeferred.await()
        val starResult = starJob?.await()
        val functionEntity = functionResult?.data
        val bannerListResult = functionEntity?.result
        val planEntity = planResult?.data
        val configEntity = planEntity?.result
        val starResponse = starResult?.data
        val starResultInfo = starResponse?.result
        val functionSuccess = functionResult?.isSuccess == true && functionEntity?.isSuccess == true && !bannerListResult?.bannerInfoList.isNullOrEmpty()
        val planSuccess = planResult?.isSuccess == true && planEntity?.isSuccess == true && !configEntity?.planList.isNullOrEmpty()
        // A missing star request (null) counts as success; otherwise the same two-level isSuccess
        // check plus non-null conferenceData applies.
        val starSuccess = starResult == null ||
            (starResult.isSuccess && starResponse?.isSuccess == true && starResultInfo?.conferenceData != null)

        if (functionSuccess && planSuccess && starSuccess) {
            while (presenter.wisdomManageView?.isExpanded() != true) {
                delay(100)
            }

            withContext(Dispatchers.Main) {
                // This render overload takes no user result, because user data was not requested
                // in this branch.
                presenter.wisdomManageView?.let { load ->
                    presenter.wisdomManageLoad.render(load, functionResult, planResult, starResult)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                // A failure in any of the three checks, including the star check, ends up here,
                // unlike the queryUser branch.
                handleLoadError(presenter)
            }
        }
    }
}
