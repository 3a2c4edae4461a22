package com.customer

import com.ralnevex.insurance.customer.CardActionData
import com.ralnevex.insurance.customer.LoadingView

/**
 * The screen of VisitUntreatedPresenter: the cloud activation page (its card data, the declare
 * prompt and the recycled invitations).
 */
interface UntreatedVisitView : LoadingView {

    fun showCardAction(cardData: CardActionData)

    /** The server reports nothing left to declare (status 1). */
    override fun showEmpty()

    /** The invitations changed (recycled); the page reloads. */
    fun onDataChanged()

    fun showNetworkError() = showNetError()

    fun showFullLoading() = showLoading()
}
