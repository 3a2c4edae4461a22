/*
 * Extends the loading view with callbacks for awards, refreshes and link lists.
 */
package com.ralnevex.insurance.customer

interface MainPageView : LoadingView {
    fun showAwardDialog(award: ScanActivityEntity)

    fun refreshAwards()

    fun showLinkList(link: ScanActivitiesResponseEntity2?, topTitle: String)
}
