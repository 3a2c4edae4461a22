/*
 * Callback that adds a hook receiving loaded CardData to LoadingView.
 */
package com.ralnevex.insurance.customer

interface DataCallback : LoadingView {
    fun onDataLoaded(cardData: CardData)
}
