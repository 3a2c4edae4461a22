package com.ralnevex.insurance.customer

interface RecommendInviteView : ProgressView {
    /**
     * The result may be null, and implementations must handle that case.
     */
    fun showRecommendResult(result: ChangeAgentListResponse?)
}
