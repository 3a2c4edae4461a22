package com.shared

import android.view.View
import com.ralnevex.insurance.function.gsask.fragment.BaseCardFragment

/**
 * The parent of an ask-about card: it stacks the cards, shows its back button when a card asks for
 * it and closes the whole stack.
 */
interface CardContainer {
    fun close()

    /** Shows the card in place of the current one. */
    fun showCard(card: BaseCardFragment<*>)

    /** Shows the card over the current one, which is hidden and kept for the back button. */
    fun hideCard(card: BaseCardFragment<*>)

    fun setCloseListener(listener: View.OnClickListener)

    fun notifyShown(show: Boolean)
}
