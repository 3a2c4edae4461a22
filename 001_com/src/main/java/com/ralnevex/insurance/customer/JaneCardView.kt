package com.ralnevex.insurance.customer

/**
 * View of the maintenance group card (DiscussReplyPresenter): the configured symptom groups.
 */
interface JaneCardView : LoadingView {
    fun showSymptoms(data: MutableList<SymptomNewEntity>)

    /** No group is configured. */
    fun showError(code: Int, message: String?) = showNetError()
}
