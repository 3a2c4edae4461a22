package com.ralnevex.insurance.customer

/**
 * The location/agent select screen of CardSelectPresenter.
 */
interface CardSelectView : LoadingView {

    /** The matched levels: locations, agents, and whether this is the first load. */
    fun onListUpdated(list: ArrayList<LocationInfoEntity>?, dataList: ArrayList<LocationInfoEntity>?, showDefault: Boolean)

    fun showContent() = dismissNetError()

    fun showError() = showNetError()
}
