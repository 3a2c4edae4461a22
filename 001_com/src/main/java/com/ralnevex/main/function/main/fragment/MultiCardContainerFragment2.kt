/*
 * Shows several cards in a looping ViewPager and acts both as one selectable card and as a
 * CardHost for the cards it holds. onViewReady builds the pages from the arguments through
 * CardBundleFactory. The page listener keeps the selected index, readies the newly selected card
 * and sends its style upward. Each CardHost call from a child goes straight to the parent
 * fragment.
 */
package com.ralnevex.main.function.main.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CardBundleFactory
import com.shared.CardPageTransformer
import com.ralnevex.insurance.customer.CustomerPagerAdapter
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.EventTracker
import com.ralnevex.insurance.customer.JaneCardBottomState
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.main.R
import com.ralnevex.main.function.main.widget.JaneCardHeaderViewV2
import com.ralnevex.widget.viewpager.LoopViewPager
import kotterknife.bindView

class MultiCardContainerFragment2 :
    BaseFragment<DialogViewModel>(), CardContainerFragmentV2.SelectableCardFragment, CardHost {
    companion object {
        fun newInstance(bundle: Bundle): MultiCardContainerFragment2 {
            return MultiCardContainerFragment2().apply {
                arguments = Bundle(bundle)
            }
        }
    }
    /**
     * Index of the selected page, or -1 until onViewReady has built at least one card.
     */
    private var currentPosition = -1
    /**
     * Stays true until the first onPageSelected call; page-change tracking needs it false.
     */
    private var pageChangeEnabled = true
    private var adapter: CustomerPagerAdapter? = null
    /**
     * Once set, blocks further page-change tracking until onViewReady resets it, so the event
     * fires at most once per view build.
     */
    private var suppressPageTrack = false
    private val mViewPager: LoopViewPager? by bindView(R.id.viewPager)
    private val mViewPagerContainer: LinearLayout? by bindView(R.id.ll_view_pager_container)

    override fun getLayoutId4(): Int = R.layout.fragment_jane_multi_card_container

    override fun setSelected(selected: Boolean) = Unit

    override fun getCardStyle(): BaseJaneCardFragmentV2.CardStyle? {
        return null
    }

    /**
     * Returns true when nothing is selected or the adapter has no item at that index; otherwise
     * the selected card decides.
     */
    override fun isLargeMargin(): Boolean {
        val pos = currentPosition
        if (pos < 0) return true
        val item = adapter?.getItem(pos) ?: return true
        return item.isLargeMargin()
    }

    override fun close() {
        (parentFragment as? CardHost)?.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Only restored instances are cleaned: card fragments tagged with the
            // android:switcher: prefix are removed, and executePendingTransactions applies this at
            // once, before onViewReady puts a new adapter on the same childFragmentManager.
            val hasStale = childFragmentManager.fragments.any { fragment ->
                val tag = fragment.tag ?: return@any false
                val isCard = fragment is BaseJaneCardFragment<*>
                isCard && tag.startsWith("android:switcher:")
            }
            if (hasStale) {
                childFragmentManager.beginTransaction().apply {
                    childFragmentManager.fragments.forEach { fragment ->
                        val tag = fragment.tag ?: return@forEach
                        if (fragment is BaseJaneCardFragment<*> && tag.startsWith("android:switcher:")) {
                            remove(fragment)
                        }
                    }
                }.commitAllowingStateLoss()
                childFragmentManager.executePendingTransactions()
            }
        }
    }

    /**
     * Exit transitions always use the common fade-out; enter keeps the default.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (!enter) {
            AnimationUtils.loadAnimation(context, CommonR.anim.br_alpha_out_duration_300)
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun onStart() {
        super.onStart()
        val pos = currentPosition
        // Skips the reselect when the adapter is missing or the index is out of range.
        if (pos > -1 && pos < (adapter?.count ?: 0)) {
            adapter?.getFragment(currentPosition)?.selectFragmentByViewPager(true)
        }
    }

    @SuppressLint("NewApi", "ClickableViewAccessibility")
    override fun onViewReady() {
        // Touches on the surrounding container go to the pager, so swipes outside the pager's
        // bounds still move it.
        mViewPagerContainer?.setOnTouchListener { _, event ->
            mViewPager?.dispatchTouchEvent(event) ?: false
        }
        mViewPager?.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Tracks only a real change after the first selection, and only once, because
                // suppressPageTrack is set right after.
                if (!suppressPageTrack && !pageChangeEnabled && currentPosition != position) {
                    EventTracker.trackCode(100056)
                    suppressPageTrack = true
                }
                // The card that was selected drops its pending show before the index moves on.
                adapter?.getFragment(currentPosition)?.clearPendingShow()
                pageChangeEnabled = false
                currentPosition = position
                adapter?.getFragment(position)?.run {
                    selectFragmentByViewPager()
                    // If the new card has no style, return leaves onPageSelected and the host's
                    // config stays unchanged.
                    this@MultiCardContainerFragment2.setCardConfig(getCardStyle() ?: return)
                }
            }
        })

        val pageTransformer = CardPageTransformer()
        // Keeps up to 20 pages alive on each side of the current one, so cards survive swiping.
        mViewPager?.offscreenPageLimit = 20
        mViewPager?.pageMargin = context!!.resources.getDimensionPixelSize(DimensR.dimen.x30)
        pageTransformer.setPageMargin(mViewPager?.pageMargin ?: 0)
        mViewPager?.setPageTransformer(true, pageTransformer)

        val mFragmentList = CardBundleFactory.buildV2CardFragments(arguments)
        // When the arguments give no cards, this asks the parent host to close and leaves the
        // adapter null.
        if (mFragmentList.isEmpty()) {
            close()
            return
        }
        suppressPageTrack = false
        adapter = CustomerPagerAdapter(childFragmentManager, mFragmentList.toTypedArray())
        mViewPager?.adapter = adapter
        currentPosition = 0
    }

    /**
     * This and the CardHost methods after it forward each call to the parent fragment; when the
     * parent is not a CardHost, the call is dropped.
     */
    override fun onJaneCardAnim(anim: JaneCardHeaderViewV2.JaneCardAnim) {
        (parentFragment as? CardHost)?.onJaneCardAnim(anim)
    }

    override fun onCardStateChanged(){
        (parentFragment as? CardHost)?.onCardStateChanged()
    }

    override fun onCardAdded(fragment: BaseJaneCardFragmentV2<*>) {
        (parentFragment as? CardHost)?.onCardAdded(fragment)
    }

    override fun onCardRemoved(fragment: BaseJaneCardFragmentV2<*>) {
        (parentFragment as? CardHost)?.onCardRemoved(fragment)
    }

    override fun changeCardInfo(title: String?, subTitle: String?) {
        (parentFragment as? CardHost)?.changeCardInfo(title, subTitle)
    }

    override fun setBottomAction(bottomActionDelegate: JaneCardBottomState) {
        (parentFragment as? CardHost)?.setBottomAction(bottomActionDelegate)
    }

    override fun setCardConfig(config: BaseJaneCardFragmentV2.CardStyle) {
        (parentFragment as? CardHost)?.setCardConfig(config)
    }
}
