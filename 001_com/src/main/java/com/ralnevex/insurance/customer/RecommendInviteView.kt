/*
 * Extends ProgressView with a result callback and three defaults that rename its error, content
 * and progress-dialog calls.
 */
package com.ralnevex.insurance.customer

interface RecommendInviteView : ProgressView {
    fun showRecommendResult(result: ChangeAgentListResponse?)

    /** The page states ChangeAgentPresenter switches between. */
    fun showError() = showNetError()

    fun showContent() = dismissNetError()

    fun showLoadingDialog() = showProgressDialog()
}
