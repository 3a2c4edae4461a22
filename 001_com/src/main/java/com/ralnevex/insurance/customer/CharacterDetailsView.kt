/*
 * Loading view contract that can also be told to show a tip.
 */
package com.ralnevex.insurance.customer

interface CharacterDetailsView : LoadingView {
    fun showTip()
}
