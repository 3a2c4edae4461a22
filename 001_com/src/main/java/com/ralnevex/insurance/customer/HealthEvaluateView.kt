package com.ralnevex.insurance.customer

import java.util.ArrayList

interface HealthEvaluateView : LoadingView {

	var isExpanded: Boolean

	/**
	 * The list is required; the three entity arguments may be null.
	 */
	fun bindData(quickQuestionEntityList: ArrayList<BannerInfoEntity>, aiUserInfo: AIUserInfo?, planInfoEntityNew: PlanInfoEntity?, starConferenceData: StarConferenceDataEntity?)

	fun setChecked(checked: Boolean)
}
