package com.ralnevex.insurance.customer

import java.util.ArrayList

interface HealthEvaluateView : LoadingView {

	fun isExpanded(): Boolean

	fun setLoading(loading: Boolean)

	/**
	 * The list and the plan are required; the user info and the conference data may be null.
	 */
	fun bindData(quickQuestionEntityList: ArrayList<BannerInfoEntity>, aiUserInfo: AIUserInfo?, planInfoEntityNew: PlanInfoEntity, starConferenceData: StarConferenceDataEntity?)

	fun setChecked(checked: Boolean)
}
