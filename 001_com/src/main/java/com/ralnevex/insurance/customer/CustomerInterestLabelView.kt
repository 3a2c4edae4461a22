package com.ralnevex.insurance.customer

/**
 * View of the AI meeting sign-in list (InsuranceEntrancePresenter): pages of sign-ins, and
 * refresh() once the meeting has been published.
 */
interface CustomerInterestLabelView : BaseView<MeetingSignListResponse> {

    /** The meeting was published. */
    fun refresh()

    fun showLoadingError() = showNetError()

    fun showNoData() = showEmptyView()

    fun showPageLoading() = showLoading()

    /** The first page or a refresh has come back: the waiting indicator goes. */
    fun onRefreshComplete() = dismissLoading()

    fun onLoadMoreComplete() = finishLoadMore(true)
}
