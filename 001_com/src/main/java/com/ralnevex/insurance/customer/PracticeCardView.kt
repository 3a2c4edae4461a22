package com.ralnevex.insurance.customer

/**
 * View of the location search (LocationSearchPresenter): the places found and the agents found for
 * the level searched.
 */
interface PracticeCardView : LoadingView {
    fun onSearchResult(hierarchy: ArrayList<LocationInfoEntity>?, data: ArrayList<LocationInfoEntity>?, level: Int)

    /** Takes the loading page away before the result is shown. */
    fun showContent() = dismissNetError()
}
