package com.customer

import android.view.View
import com.ralnevex.insurance.function.gsask.fragment.BaseCardFragment

/** What a card container hands on to the fragment that hosts it: loading, closing, clicks and the cards attached or removed. */
interface CardHostCallbacks {
    fun setCardLoading(isShow: Boolean)
    fun onCardRemoved(card: BaseCardFragment<*>)
    fun onCardAttached(card: BaseCardFragment<*>)
    fun close()
    fun setCardClickListener(cardClickListener: View.OnClickListener)
}
