package com.ralnevex.insurance.customer

/**
 * The topic answers screen of ProfilePresenter: one page of answers with the server time.
 */
interface ContentView : LoadingView {

    fun showData(data: TalkInfo, timestamp: Long)

    /** A page failed to load. */
    fun showError()
}
