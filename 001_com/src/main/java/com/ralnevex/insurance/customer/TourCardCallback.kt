/*
 * Callbacks, beyond LoadingView's, for loaded tour cards, card actions and errors.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.tourcard.entities.TourCardEntity

interface TourCardCallback :LoadingView {
    fun onTourCardsLoaded(tourCards: List<TourCardEntity>)

    fun onCardAction(cardButton: CardActionData)

    fun onCardError(cardButton: CardButton)
}
