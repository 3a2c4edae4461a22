package com.ralnevex.insurance.v2.function.wisdommanage.fragment

import com.ralnevex.insurance.customer.BubblePresenter
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.PlanInfoEntity
import com.ralnevex.insurance.customer.PlanView
import com.ralnevex.insurance.customer.StarConferenceDataEntity

/**
 * The star-conference loader of the plan card (StarLocationSelectHandler): a BubblePresenter whose
 * view shows progress and errors on the host screen and hands the loaded conference data to the
 * card. Null while the fragment has no host screen.
 */
internal val WisdomManagePlanFragment.presenter: BubblePresenter?
    get() {
        val host = activity as? LoadingView ?: return null
        return BubblePresenter(object : PlanView, LoadingView by host {
            override fun showPlanDetail(entity: StarConferenceDataEntity) = showStarConference(entity)

            // The presenter hands over the plan it loaded (with its records) under this name.
            override fun showError(planInfo: PlanInfoEntity) = showPlanInfo(planInfo)

            override fun showEmptyState() = showEmptyView()

            // A failed load leaves the host's network-error layer with its refresh button.
            override fun showRetry() = showNetError()
        })
    }
