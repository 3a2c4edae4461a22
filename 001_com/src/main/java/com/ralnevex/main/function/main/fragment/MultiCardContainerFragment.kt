/*
 * Shows several card fragments in a looping ViewPager and passes every CardContainerCallback call
 * on to the parent fragment when that parent implements the interface. onViewReady builds the
 * cards from the fragment arguments and installs a LoopFragmentAdapter; if no cards result, it
 * closes the container instead. A page-change listener keeps currentPosition up to date, resets
 * the card being left and selects the new one. onStart selects the current card again when the
 * fragment becomes visible, and canGoBack asks the current card whether the header is showing.
 */
package com.ralnevex.main.function.main.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CardBundleFactory
import com.shared.CardPageTransformer
import com.ralnevex.insurance.customer.DialogViewModel
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.JaneCardState
import com.ralnevex.insurance.customer.LoopFragmentAdapter
import com.ralnevex.main.R
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.widget.viewpager.LoopViewPager
import kotterknife.bindView

class MultiCardContainerFragment: BaseFragment<DialogViewModel>(), CardContainerFragment.SelectableCardFragment, CardContainerCallback {
    override fun selectFragment(selected: Boolean) {
    }

    override fun getLayoutId4()=R.layout.fragment_jane_multi_card_container
    val mViewPager: LoopViewPager by bindView(R.id.viewPager)
    val mViewPagerContainer: LinearLayout by bindView(R.id.ll_view_pager_container)

    /**
     * Stays null until onViewReady finds at least one card, so onStart and canGoBack fall back to
     * their defaults before that.
     */
    private var pagerAdapter:LoopFragmentAdapter? = null
    /**
     * Once set by the page listener, this stays true until the next onViewReady, so the tracking
     * code fires at most once per adapter setup.
     */
    private var switchingCard = false
    /**
     * -1 means no card is current yet; onViewReady sets it to 0 right after installing the
     * adapter.
     */
    private var currentPosition = -1
    /**
     * Only true until the first onPageSelected, so that first selection is never tracked.
     */
    private var touchEnabled = true

    companion object{
        fun newInstance(bundle: Bundle):MultiCardContainerFragment{
            val fragment = MultiCardContainerFragment()
            // Bundle(bundle) copies the caller's mappings into a new Bundle, so later puts on the
            // caller's bundle do not reach these arguments.
            fragment.arguments = Bundle(bundle)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When state is restored, card fragments carrying the "android:switcher:" tag prefix of
        // the support FragmentPagerAdapter are removed, so none of the restored cards remain when
        // onViewReady builds new ones from the arguments.
        if (savedInstanceState != null) {
            val fragmentManager = childFragmentManager
            val fragments: MutableList<Fragment> = fragmentManager.fragments
            var needTransactionExecute = false
            for (f in fragments) {
                val tag = f.tag
                if (f is BaseJaneCardFragment<*> && tag!= null && tag .startsWith("android:switcher:")){
                    childFragmentManager.beginTransaction().remove(f)
                        .commitAllowingStateLoss()
                    needTransactionExecute = true
                }
            }
            // Runs the queued removals now rather than later, so they finish before the pager is
            // filled again.
            if (needTransactionExecute) {
                childFragmentManager.executePendingTransactions()
            }
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Only the exit transition is replaced, with a 300 ms alpha fade-out; entering keeps the
        // default animation.
        return if (!enter){
            AnimationUtils.loadAnimation(
                context,
                com.ralnevex.common.R.anim.br_alpha_out_duration_300
            )
        }else{
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun onStart() {
        super.onStart()
        pagerAdapter?.run {
            // The bounds check skips the case of no current card (-1) and any position at or
            // beyond the adapter count.
            if(currentPosition>-1 && currentPosition<count){
              getFragment(currentPosition)?.selectFragmentByViewPager(true)
            }
        }

    }

    override fun setBottomActionDelegate(bottomActionDelegate: JaneCardState) {
        (parentFragment as? CardContainerCallback)?.setBottomActionDelegate(bottomActionDelegate)
    }

    override fun startScanning(){
        val parent = parentFragment
        if(parent is CardContainerCallback){
            parent.startScanning()
        }
    }

    override fun changeCardInfo(newTitle: String?, newContent: String?) {
        (parentFragment as? CardContainerCallback)?.changeCardInfo(newTitle,newContent)
    }

    override fun close() {
        (parentFragment as? CardContainerCallback)?.close()
    }

    override fun onCardAttached(fragment: BaseJaneCardFragment<*>) {
        (parentFragment as? CardContainerCallback)?.onCardAttached(fragment)
    }

    override fun captureShareBitmap(processView: View): Bitmap? {
        return (parentFragment as? CardContainerCallback)?.captureShareBitmap(processView)
    }

    override fun showQuestion(question: String) {
        (parentFragment as? CardContainerCallback)?.showQuestion(question)
    }

    override fun setLeftClickListener(listener: View.OnClickListener) {
        val parent = parentFragment
        if(parent is CardContainerCallback){
            parent.setLeftClickListener(listener)
        }
    }
    override fun setRightClickListener(listener: View.OnClickListener) {
        (parentFragment as? CardContainerCallback)?.setRightClickListener(listener)
    }

    override fun playHeaderAnim(anim: JaneCardHeaderView.JaneCardAnim) {
        (parentFragment as? CardContainerCallback)?.playHeaderAnim(anim)
    }

    override fun onCardChanged(janeCardFragment: BaseJaneCardFragment<*>) {
        (parentFragment as? CardContainerCallback)?.onCardChanged(janeCardFragment)
    }


    @SuppressLint("NewApi", "ClickableViewAccessibility")
    override fun onViewReady() {
        // Touches that reach the container are handed to the pager's dispatchTouchEvent, so swipes
        // anywhere on the container can turn pages.
        mViewPagerContainer.setOnTouchListener { _: View, event: MotionEvent ->
            return@setOnTouchListener mViewPager.dispatchTouchEvent(event)
        }
        mViewPager.setOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(position: Int) {
                // Example: the first selection only clears touchEnabled. A later selection at a
                // new position, with switchingCard still false, records the event and sets
                // switchingCard, which blocks any further records.
                if(!switchingCard && !touchEnabled && currentPosition != position){
                    EventTracker.trackCode(100056)
                    switchingCard = true
                }
                //当前一轮播卡片置为不选中
                pagerAdapter?.getFragment(currentPosition)?.resetPending()
                touchEnabled = false
                currentPosition = position
                // Called with no argument here, while onStart passes true.
                pagerAdapter?.getFragment(position)?.selectFragmentByViewPager()
            }
        })
        val cardPageTransformer = CardPageTransformer()
        mViewPager.apply {
            // ViewPager keeps up to 20 pages on each side of the current one alive, so cards keep
            // their fragments and state during swiping.
            offscreenPageLimit = 20
            pageMargin = this@MultiCardContainerFragment.context!!.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x30)
            // Passing true draws pages in reverse order while CardPageTransformer is applied.
            setPageTransformer(true, cardPageTransformer)
        }
        val cardFragments = CardBundleFactory.buildCardFragments(arguments)
        if(cardFragments.isEmpty()){
            // close only asks the parent to close; pagerAdapter stays null and currentPosition
            // stays -1.
            close()
            return
        }
        // Cleared so the page-change tracking can fire again for the new adapter.
        switchingCard = false
        pagerAdapter = LoopFragmentAdapter(childFragmentManager,cardFragments.toTypedArray())
        mViewPager.setAdapter(pagerAdapter)
        currentPosition = 0
    }

    override fun isBackAllowed(): Boolean {
        // Back is allowed by default when the parent does not implement the callback.
        return (parentFragment as? CardContainerCallback)?.isBackAllowed() ?: true
    }

    override fun canGoBack(): Boolean {
        // With no current card, going back is always permitted.
        if(currentPosition<0){
            return true
        }
        pagerAdapter?.run {
            // Also returns true when getItem gives no card for the position.
            return getItem(currentPosition)?.isShowHeader()?:true
        }
        return true
    }

}
