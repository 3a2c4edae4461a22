package com.ralnevex.insurance.customer

/**
 * The question list card of LearnListPresenter: pages of questions with their page states.
 */
interface InterviewRecordView : LoadingView {

    fun showRecords(result: LearnListData)

    /** A page arrived; the pull to refresh ends. */
    fun showContentPage()

    /** A later page failed: its loading ends. */
    override fun hideLoading()

    fun showErrorPage() = showNetError()

    fun showLoadingPage() = showLoading()
}
