/*
 * Shows a swipeable, looping pager of card fragments built from the fragment's arguments, and
 * passes card events (loading, attach, removal, click listener, close) up to a parent fragment
 * that implements CardHostCallbacks. If the parent does not implement it, those calls do nothing.
 * onCreate first removes pager children restored from saved state, so that onViewReady can build a
 * fresh ScanPagerAdapter from AskAboutArgs.buildFragments. A page-change listener keeps
 * currentPosition up to date, and onStart and onCardSelected use it to tell the current card
 * whether it is selected.
 */
package com.ralnevex.insurance.function.gsask.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AskAboutArgs
import com.ralnevex.insurance.customer.BaseFragment
import com.customer.CardHostCallbacks
import com.shared.CardPageTransformer
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.ScanPagerAdapter
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.viewpager.LoopViewPager
import kotterknife.bindView

class MultiCardContainerFragment : BaseFragment<DialogViewModel>(), GSCardContainerFragment.CardContainerListener, CardHostCallbacks {
    private var pagerAdapter: ScanPagerAdapter? = null
    /**
     * Becomes true only when a selection moves to a different page after an earlier selection has
     * already cleared pageSettled; onViewReady resets it to false.
     */
    private var pageChanging = false
    /**
     * Starts true, so the first onPageSelected never sets pageChanging; every selection after that
     * sets it to false.
     */
    private var pageSettled = true
    /**
     * -1 means no page yet. onViewReady sets it to 0 once the adapter is attached, and onStart
     * checks it against the adapter's count before using it.
     */
    private var currentPosition: Int = -1
    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_gs_multi_card_container;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // Drop pager child fragments restored from saved state; the adapter creates them anew
        if (savedInstanceState != null) {
            val childFragments = childFragmentManager.fragments
            var requiresExecution = false
            for (f in childFragments) {
                val fragmentTag = f.tag
                if (f is BaseCardFragment<*> && fragmentTag != null && fragmentTag!!.startsWith("android:switcher:")) {
                    childFragmentManager.beginTransaction().remove(f).commitAllowingStateLoss()
                    requiresExecution = true
                }
            }
            // Runs the removals at once, so the old cards are gone before the adapter adds its new
            // ones.
            if (requiresExecution) {
                childFragmentManager.executePendingTransactions()
            }
        }
    }

    val mViewPager: LoopViewPager by bindView(R.id.viewPager)

    override fun setCardLoading(isShow: Boolean) {
        val parent = parentFragment
        if (parent != null && parent is CardHostCallbacks) {
            parent.setCardLoading(isShow)
        }
    }


    override fun onCardRemoved(card: BaseCardFragment<*>) {
        val parentFragment = parentFragment
        if (parentFragment is CardHostCallbacks) {
            parentFragment.onCardRemoved(card)
        }
    }

    @SuppressLint("NewApi", "ClickableViewAccessibility")
    override fun onViewReady() {
        // Forwards touches on the wider container to the pager, so a swipe that starts in the area
        // around the visible page still moves it.
        mViewPagerContainer.setOnTouchListener { _, event -> mViewPager.dispatchTouchEvent(event) };
        mViewPager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (!pageChanging && !pageSettled) {
                    if (currentPosition != position) {
                        pageChanging = true
                    }
                }
                // Reads currentPosition before it is overwritten, so the pending refresh is
                // cleared on the card being left, not on the one being entered.
                pagerAdapter?.getFragmentAt(currentPosition)?.clearPendingRefresh()
                pageSettled = false
                currentPosition = position
                pagerAdapter?.getFragmentAt(position)?.notifyParentShown()
            }
        })
        // 设置滚动动画
        val acp = CardPageTransformer()
        // Keeps up to 20 pages on each side alive, so cards are not torn down and recreated while
        // the user swipes.
        mViewPager.setOffscreenPageLimit(20)
        mViewPager.setPageMargin(context!!.resources.getDimensionPixelSize(dimen.x30))
        mViewPager.setPageTransformer(true, acp)
        // 动态创建View
        val fragments = AskAboutArgs.buildFragments(arguments)
        // With no cards, closing goes through the parent and the adapter stays null, so every
        // pagerAdapter?. call elsewhere does nothing.
        if (fragments.isEmpty()) {
            close()
            return
        }
        pageChanging = false
        pagerAdapter = ScanPagerAdapter(childFragmentManager, *fragments.toTypedArray())
        mViewPager.adapter = pagerAdapter
        // Set directly, because the initial page is assigned here without relying on
        // onPageSelected.
        currentPosition = 0
    }

    /**
     * Delegates closing to the parent host.
     */
    override fun close() {
        val parent = parentFragment
        if (parent is CardHostCallbacks) {
            parent.close()
        }
    }

    override fun setCardClickListener(cardClickListener: View.OnClickListener) {
        val parent = parentFragment
        if (parent != null && parent is CardHostCallbacks) {
            parent.setCardClickListener(cardClickListener);
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {}

    override fun onCardSelected(selected: Boolean) {
        // Applies only to the page in currentPosition; the other cards are left as they are.
        pagerAdapter?.getFragmentAt(currentPosition)?.selectFragmentByViewPager(selected)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Fade out when leaving
        return if (!enter) {
            AnimationUtils.loadAnimation(context, com.ralnevex.common.R.anim.br_alpha_out_duration_300);
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun onCardAttached(card: BaseCardFragment<*>) {
        val parent = parentFragment
        if (parent is CardHostCallbacks) {
            parent.onCardAttached(card)
        }
    }

    override fun onStart() {
        super.onStart()
        pagerAdapter?.run {
            // Skips the -1 "no page" value and any position past the adapter's count.
            if (currentPosition > -1 && currentPosition < count) {
                getFragmentAt(currentPosition)?.let {
                    it.selectFragmentByViewPager(true)
                }
            }
        }
    }

    val mViewPagerContainer: LinearLayout by bindView(R.id.ll_view_pager_container)

    companion object {
    }
}
