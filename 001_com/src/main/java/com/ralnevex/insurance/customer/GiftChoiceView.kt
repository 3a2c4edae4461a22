package com.ralnevex.insurance.customer

/**
 * The gift/prize choice screen of ExchangePresenter: the gifts to pick from, the agent's remaining
 * coins and the touch order created by an exchange.
 */
interface GiftChoiceView : LoadingView {

    fun showItems(giftList: ArrayList<TouchGiftEntity>)

    /** The agent's remaining coins. */
    fun onPositionSelected(position: Int)

    /** The exchange created touch [touchId]; the touch screen takes over. */
    fun onItemEvent(touchId: Long, touchType: Int, source: Int?, pendingData: PendingData?)
}
