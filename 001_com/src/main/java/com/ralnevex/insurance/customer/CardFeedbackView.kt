/*
 * Declares card-list screen callbacks for loading, cards, empty and error states.
 */
package com.ralnevex.insurance.customer

interface CardFeedbackView : LoadingView {
    override fun showLoading()
    override fun hideLoading()
    fun showCards(cards: List<CardFlyMessage>)
    override fun showEmpty()
    fun showError()
}
