package com.ralnevex.insurance.customer

/**
 * Screen contract for the card list: loading, cards, empty and error states.
 */
interface CardFeedbackView : LoadingView {
    fun showLoading()
    fun hideLoading()
    fun showCards(cards: List<CardFlyMessage>)
    fun showEmpty()
    fun showError()
}
