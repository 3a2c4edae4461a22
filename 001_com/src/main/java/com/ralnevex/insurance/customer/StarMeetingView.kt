/*
 * A loading view that also receives account info to show as a tip.
 */
package com.ralnevex.insurance.customer

interface StarMeetingView : LoadingView {

    fun showTip(info: AccountInfoEntity)
}
