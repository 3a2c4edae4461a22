/*
 * Contract a card's host fragment implements so cards can report animation, state and add/remove
 * events, push title, bottom action and style changes upward, or ask to close.
 */
package com.ralnevex.main.function.main.fragment

import com.ralnevex.insurance.customer.JaneCardBottomState
import com.ralnevex.main.function.main.widget.JaneCardHeaderViewV2

interface CardHost {
    fun onJaneCardAnim(anim: JaneCardHeaderViewV2.JaneCardAnim)
    fun onCardStateChanged()
    fun onCardAdded(fragment: BaseJaneCardFragmentV2<*>)
    fun onCardRemoved(fragment: BaseJaneCardFragmentV2<*>)
    fun changeCardInfo(title: String? = null, subTitle: String? = null)
    fun setBottomAction(bottomActionDelegate: JaneCardBottomState)
    fun setCardConfig(config: BaseJaneCardFragmentV2.CardStyle)
    fun close()
}
