/*
 * Shows a ViewPager2 of banner cards loaded by a ShareBannerPresenter and, on request, flips the
 * card area over to reveal a child message-list fragment. showMessageList fills the message
 * container, tells the parent callback to disable its control and calls switchCard(true). The
 * child's close callback calls switchCard(false), whose finished or cancelled animation empties
 * the container and re-enables the parent control. Both directions share the same two lazily
 * inflated AnimatorSets, so every flip first cancels and then retargets them.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.fragment

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ListDataView
import com.common.RecyclerViewUtils
import com.ralnevex.insurance.customer.ScalePageTransformer
import com.ralnevex.insurance.customer.ShareBannerItem
import com.ralnevex.insurance.customer.ShareBannerPresenter
import com.ralnevex.insurance.customer.VisitRecordSource
import com.customer.WisdomMessagePagerAdapter
import com.ralnevex.insurance.customer.showMessageWith as dismissMessage
import com.ralnevex.insurance.customer.showMessage
import com.ralnevex.insurance.v2.function.tourcard.fragment.CustomerListFragment
import kotterknife.bindView

/**
 * 星指挥消息
 */
class WisdomManageXZHXXFragment :
    BaseFragment<ShareBannerPresenter>(),
    ListDataView,
    VisitRecordSource {

    private val mViewPager:ViewPager2 by bindView(R.id.viewPager)
    private val mCardContainer:View by bindView(R.id.cl_card_root)
    private val mFragmentContainer:FragmentContainerView by bindView(R.id.message_container)

    /**
     * Set only through create; when the fragment is built another way this stays null and the
     * parent is never told about enabled changes.
     */
    private var closeListener:WisdomManageFragment.PlanStateCallback? = null

    /**
     * Handed to the child message fragment, so closing the list runs the reverse flip back to the
     * cards.
     */
    private val messagesCloseListener = object :WisdomManageXZHXXMessagesFragment.OnCloseListener{
        override fun close() {
            switchCard(false)
        }
    }

    /**
     * Lazy so the animator is inflated on first use, after a context exists; the same instance is
     * reused and retargeted on every flip.
     */
    private val mShowCardFrontSet by lazy{
        AnimatorInflater.loadAnimator(context,
            R.animator.br_m_insurance_hdlb_rotate_out
        ) as AnimatorSet
    }
    private val mShowCardBackSet by lazy{
        AnimatorInflater.loadAnimator(context,
            R.animator.br_m_insurance_hdlb_rotate_in
        ) as AnimatorSet
    }


    /**
     * Assigned in initViews; getPage or showItems called before that throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewPageAdapter:WisdomMessagePagerAdapter


    /**
     * The call imported under the alias dismissMessage uses the same key that onResume passes to
     * showMessage, so the two stay paired across the lifecycle.
     */
    override fun onPause() {
        super.onPause()
        "ViewMessagepage".dismissMessage()
    }

    override fun onResume() {
        super.onResume()
        "ViewMessagepage".showMessage()
    }

    /**
     * transit and nextAnim are ignored; only enter selects the bottom-menu in or out animation.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return AnimationUtils.loadAnimation(context, if(enter)com.ralnevex.common.R.anim.br_bottom_menu_in
        else com.ralnevex.common.R.anim.br_bottom_menu_out)
    }

    /**
     * Cancelling first stops a half-finished flip before both sets get new targets.
     * The old listener is removed before cancelling, so its cancel and end callbacks do not
     * run for the cancelled flip.
     */
    private fun switchCard(flip:Boolean){

        getCardFrontAnimator().removeAllListeners()
        cancelAnimators()

        // With flip=true the front set gets the card container and the back set gets the message
        // container; flip=false swaps the two.
        val visibleView:View? = if(flip)getCardContainer() else getMessageContainer()
        val invisibleView:View? = if(flip)getMessageContainer() else getCardContainer()

        getCardFrontAnimator().setTarget(visibleView)
        getCardBackAnimator().setTarget(invisibleView)

        getCardFrontAnimator().removeAllListeners()

        getCardFrontAnimator().addListener(object :Animator.AnimatorListener{
            override fun onAnimationCancel(p0: Animator) {
                // Only the closing flip tears down the message side. A cancelled animator also
                // reports end, so resetContainer can run twice, which leaves the same state.
                if(!flip){
                    resetContainer()
                }
            }

            override fun onAnimationEnd(p0: Animator) {
                if(!flip){
                    resetContainer()
                }
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

            override fun onAnimationStart(p0: Animator) {
            }

        })

        // Both sets start together so that the two sides turn at the same time.
        getCardFrontAnimator().start()
        getCardBackAnimator().start()
    }

    private fun resetContainer(){
        mFragmentContainer?.removeAllViews()
        mFragmentContainer?.visibility = View.GONE
        closeListener?.onEnabledChange(true)
    }


    override fun getPage(position: Int): ShareBannerItem? {
        return mViewPageAdapter.getItem(position)
    }

    /**
     * A null list becomes empty and null entries are dropped before reaching the adapter.
     */
    override fun showItems(data: List<ShareBannerItem?>?) {
        mViewPageAdapter.setData(data?.filterNotNull() ?: emptyList())
    }

    /**
     * Always true, so the list view is always told that more pages exist.
     */
    override fun hasNextPage(): Boolean {
        return true
    }

    /**
     * The arguments are ignored; a fixed icon and tip are shown, with -1 passed for the button
     * text.
     */
    override fun showEmptyView(emptyIconRes: Int?,tip: String?, positiveTextRes: Int?) {
        super.showEmptyView(
            R.mipmap.br_lib_widget_no_data,
            "还没有需要处理的星指挥消息",
            -1
        )
    }

    override fun getStateView(): View? {
        return getViewPager()
    }

    private fun cancelAnimators(){
        getCardFrontAnimator().cancel()
        getCardBackAnimator().cancel()
    }

    override fun initViews() {
        super.initViews()

        // 添加此代码可实现卡片的翻转的效果
        val scale = resources.displayMetrics.density * 16000
        getCardContainer()?.setCameraDistance(scale)
        getMessageContainer()?.setCameraDistance(scale)

        CustomerListFragment.clearRemovedIds()

        // Keeps three pages on each side of the current one built ahead of time.
        getViewPager()?.offscreenPageLimit = 3
        // ViewPager2's first child is its internal RecyclerView, which is what the cast depends
        // on.
        RecyclerViewUtils.setOverScrollMode((getViewPager()?.getChildAt(0) as RecyclerView),
            1)


        mViewPageAdapter = WisdomMessagePagerAdapter(this, ArrayList())
        getViewPager()?.adapter = mViewPageAdapter

        getViewPager()?.let {
            (it.getChildAt(0) as RecyclerView).apply {
                // Side padding with clipToPadding off lets neighbouring cards show at the edges.
                val padding = resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x32)
                setPadding(padding, 0, padding, 0)
                clipToPadding = false
            }
        }

        CompositePageTransformer().apply {
            // Adds page margins first, then the scale transform, in one composite transformer.
            addTransformer(MarginPageTransformer(resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x18).toInt()))
            addTransformer(ScalePageTransformer())

            getViewPager()?.setPageTransformer(this)
        }

        // Runs after the adapter is attached, so data handed to showItems has a target.
        presenter?.onStart()
    }

    override fun createPresenter(): ShareBannerPresenter {
        return ShareBannerPresenter(this)
    }

    fun showMessageList(ids:List<Long>){
        mFragmentContainer?.removeAllViews()
        // The container is made visible before the flip so the back side has content to rotate in.
        mFragmentContainer?.visibility = View.VISIBLE
        // commitAllowingStateLoss lets the replace go through even after state has been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.message_container, WisdomManageXZHXXMessagesFragment.newInstance(ids.toLongArray(),messagesCloseListener))
            .commitAllowingStateLoss()
        closeListener?.onEnabledChange(false)

        switchCard(true)
    }

    fun getCardContainer():View?{
        return mCardContainer
    }
    fun getMessageContainer():FragmentContainerView?{
        return mFragmentContainer
    }
    fun getViewPager():ViewPager2?{
        return mViewPager
    }

    fun getCardFrontAnimator():AnimatorSet{
        return mShowCardFrontSet
    }
    fun getCardBackAnimator():AnimatorSet{
        return mShowCardBackSet
    }

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_wisdom_manage_xzhxx
    }

    companion object {
        /**
         * The only place closeListener gets set.
         */
        fun create(closeIconStatusListener:WisdomManageFragment.PlanStateCallback):WisdomManageXZHXXFragment{
            return WisdomManageXZHXXFragment().apply{
                closeListener = closeIconStatusListener
            }
        }
    }


}
