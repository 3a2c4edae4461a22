package com.ralnevex.insurance.function.gsask.fragment

import android.os.Bundle
import android.view.View
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AskAboutArgs
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.shared.CardContainer
import java.util.Stack
import kotterknife.bindView

/**
 * Holds the ask-about cards one at a time. A card shown over another keeps the one below on a
 * stack for the back button; closing the container hands over to the host's CardListener.
 */
class GSCardContainerFragment : BaseFragment<DialogViewModel>(), CardContainer {
    private val mBack: View by bindView(R.id.iv_gs_card_back)
    private val mClose: View by bindView(R.id.iv_gs_card_close)
    private val cardStack = Stack<BaseCardFragment<*>>()
    private var closeListener: View.OnClickListener? = null

    val currentFragment: BaseCardFragment<*>?
        get() = childFragmentManager.findFragmentByTag(TAG_CARD) as? BaseCardFragment<*>

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_gs_card_container

    override fun onViewReady() {
        mClose.setOnClickListener { closeListener?.onClick(it) ?: close() }
        mBack.setOnClickListener { back() }
        arguments?.let { dispatchFragment(it, true, false) }
    }

    /**
     * Shows the cards built from the bundle. clearStack drops the back history first; keepCurrent
     * keeps the card shown now on it, so the back button returns to it.
     */
    fun dispatchFragment(bundle: Bundle, clearStack: Boolean, keepCurrent: Boolean) {
        if (clearStack) {
            if (cardStack.isNotEmpty()) {
                val transaction = childFragmentManager.beginTransaction()
                cardStack.forEach { transaction.remove(it) }
                transaction.commitAllowingStateLoss()
            }
            cardStack.clear()
        }
        val card = AskAboutArgs.buildFragments(bundle).firstOrNull()
        if (card == null) {
            close()
            return
        }
        card.arguments = (card.arguments ?: Bundle()).apply { putAll(bundle) }
        replaceCard(card, keepCurrent)
    }

    override fun showCard(card: BaseCardFragment<*>) = replaceCard(card, false)

    override fun hideCard(card: BaseCardFragment<*>) = replaceCard(card, true)

    private fun replaceCard(card: BaseCardFragment<*>, keepCurrent: Boolean) {
        val current = currentFragment
        val transaction = childFragmentManager.beginTransaction()
        if (current != null) {
            current.onVisibilityChanged(false)
            if (keepCurrent) {
                cardStack.push(current)
                transaction.hide(current)
            } else {
                transaction.remove(current)
            }
        }
        transaction.add(R.id.fl_gs_card_container, card, TAG_CARD).commitAllowingStateLoss()
        mBack.visibility = if (cardStack.isEmpty()) View.GONE else View.VISIBLE
        card.selectFragmentByViewPager(true)
    }

    /** Returns to the card below the current one; false when there is none. */
    fun back(): Boolean {
        if (cardStack.isEmpty()) return false
        val previous = cardStack.pop()
        val transaction = childFragmentManager.beginTransaction()
        currentFragment?.let { transaction.remove(it) }
        transaction.show(previous).commitAllowingStateLoss()
        mBack.visibility = if (cardStack.isEmpty()) View.GONE else View.VISIBLE
        previous.onVisibilityChanged(true)
        return true
    }

    override fun close() {
        cardStack.clear()
        (activity as? CardListener)?.clearFragmentStack()
    }

    override fun setCloseListener(listener: View.OnClickListener) {
        closeListener = listener
    }

    override fun notifyShown(show: Boolean) {
        mBack.visibility = if (show && cardStack.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /** The host activity: closing the container clears its fragment stack. */
    interface CardListener {
        fun clearFragmentStack()
    }

    /** What the container tells a card: it became the current card, or it was hidden or shown. */
    interface CardContainerListener {
        fun onCardSelected(selected: Boolean)
        fun onVisibilityChanged(isVisible: Boolean) {}
    }

    companion object {
        private const val TAG_CARD = "GS_CARD"

        fun buildFragment(bundle: Bundle): GSCardContainerFragment {
            val fragment = GSCardContainerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
