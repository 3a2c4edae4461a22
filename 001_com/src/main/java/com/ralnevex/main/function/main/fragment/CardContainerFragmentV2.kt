/*
 * Hosts one card at a time in a frame container, surrounded by a header, corner background images,
 * a bubble view and a bottom action bar. Every card switch goes through showFragment. It first
 * handles the current "CARD_FRAGMENT" in replaceCardFragment, then replaces it, and once the
 * commit is done it applies the new card's style and margins. Cards replaced with isCardFragment
 * true are pushed on backStack. isChecked2 first offers back presses to child Checkables, then
 * pops that stack to restore an earlier card. The hosting context must implement
 * ICardContainerFragmentInteractionCallback, and the first card is opened by the presenter from
 * the fragment arguments.
 */
package com.ralnevex.main.function.main.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CardBundleFactory
import com.ralnevex.insurance.customer.CardIconProvider
import com.ralnevex.insurance.customer.Checkable
import com.ralnevex.insurance.customer.HealthCoinAward
import com.ralnevex.insurance.customer.JaneCardBottomState
import com.ralnevex.insurance.customer.LoadingListener
import com.ralnevex.insurance.customer.LogHelper
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.NotificationStub
import com.ralnevex.insurance.customer.PageRoutePresenter
import com.ralnevex.insurance.customer.PanelView
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.VoiceAlarmManager
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragmentV2.BgStyle
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragmentV2.CardStyle
import com.ralnevex.main.function.main.widget.JaneCardBottomViewV2
import com.ralnevex.main.function.main.widget.JaneCardHeaderViewV2
import com.ralnevex.widget.BgBubbleView
import java.util.ConcurrentModificationException
import java.util.Stack
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

class CardContainerFragmentV2 : BaseFragment<PageRoutePresenter>(), PanelView, Checkable, CardHost {
    private val mHeader: JaneCardHeaderViewV2? by bindView(R.id.header)
    private val mCardContainer: FrameLayout? by bindView(R.id.fl_card_container)
    private val mRlCardBg: RelativeLayout? by bindView(R.id.rl_card_bg)
    private val mIvLeftTop: ImageView? by bindView(R.id.iv_card_left_top)
    private val mIvRightTop: ImageView? by bindView(R.id.iv_card_right_top)
    private val mIvRightBottom: ImageView? by bindView(R.id.iv_card_right_bottom)
    private val mBgBubble: BgBubbleView? by bindView(R.id.bg_bubble)
    private val mBottomView: JaneCardBottomViewV2? by bindView(R.id.bottomView)
    /**
     * Holds replaced cards for back navigation. A card is pushed only if search returns a negative
     * index, so the same instance is never stacked twice. The stack is cleared whenever a root
     * card is opened.
     */
    private val backStack = Stack<Fragment>()
    override fun getLayoutId4(): Int = R.layout.fragment_card_container_v2

    /**
     * Assigned in onAttach and cleared in onDetach, so onCardStateChanged notifies nobody while
     * the fragment is detached.
     */
    private var containerCallback: ICardContainerFragmentInteractionCallback? = null

    init {
        // Observes with this fragment as lifecycle owner, registered at construction. TTS play
        // state then reaches the bottom bar, and the safe call skips updates while the bottom view
        // is unavailable.
        VoiceAlarmManager.voiceAlarmLiveData.observe(this){ isPlay ->
            mBottomView?.setTtsState(isPlay)
        }
    }

    override fun createPresenter(): PageRoutePresenter {
        return PageRoutePresenter(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time if the host does not implement the callback, instead of silently
        // dropping container-closed notifications later.
        if (context !is ICardContainerFragmentInteractionCallback) {
            throw RuntimeException(context.toString() + " must implement ICardContainerFragmentInteractionCallback")
        }
        this.containerCallback = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation, restored BaseJaneCardFragment children whose tag starts with
        // "android:switcher:" are removed. Each one gets its own state-loss-tolerant commit.
        if (savedInstanceState != null) {
            var removed = false

            for (fragment in childFragmentManager.fragments) {
                val tag = fragment.tag

                if (fragment is BaseJaneCardFragment<*> && tag != null && tag.startsWith("android:switcher:")) {
                    childFragmentManager
                        .beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss()
                    removed = true
                }
            }

            // Runs the queued removals at once, so the child fragment list is already cleaned up
            // before the view and new cards are set up.
            if (removed) childFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Enter transitions keep the default. On exit, removeRootView is scheduled 400 ms later and
     * only runs if the view has been destroyed by then.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // inAnim：不做任何处理
        if (enter) return super.onCreateAnimation(transit, enter, nextAnim)

        // outAnim：进行动画，以及延迟删除
        MainApplication.mainHandler.postDelayed({
            if (isViewDestroyed) removeRootView()
        }, 400L)
        val animation = AnimationUtils.loadAnimation(context, CommonR.anim.br_alpha_out_duration_300)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        return animation
    }

    override fun onDetach() {
        super.onDetach()
        this.containerCallback = null
    }

    @SuppressLint("NewApi", "ClickableViewAccessibility")
    override fun onViewReady() {
        // 初始化读取参数
        arguments?.run {
            // Arguments become the root card: isRoot true clears backStack before the presenter
            // opens the page. Without arguments nothing is shown.
            showJaneCardFragment(this, isRoot = true, isBack = false, enableAnim = true)
        }
    }

    override fun onJaneCardAnim(anim: JaneCardHeaderViewV2.JaneCardAnim) {
        mHeader?.setDefaultAnim(anim)
    }

    /**
     * Force-removes the current card without pushing it on backStack, then shows the given one.
     * isChecked2 uses this to restore a popped card.
     */
    override fun onCardAdded(fragment: BaseJaneCardFragmentV2<*>) {
        mHeader?.setHeaderVisible()
        showFragment(fragment, isCardFragment = false, forceClean = true)
    }

    /**
     * Passes isCardFragment true, so the current card is pushed on backStack before the given one
     * is shown.
     */
    override fun onCardRemoved(fragment: BaseJaneCardFragmentV2<*>) {
        mHeader?.setHeaderVisible()
        showFragment(fragment, isCardFragment = true, forceClean = true)
    }

    /**
     * 展示基础卡片
     */
    override fun showPop(
        args: Bundle,
        isCardFragment: Boolean, forceClean: Boolean
    ) {
        // Only the first built fragment is displayed. An empty list closes the whole container.
        val fragments = CardBundleFactory.buildV2CardFragments(args)
        if (fragments.size > 0) {
            mHeader?.setBackEnabled(forceClean)
            // 显示card内容
            showFragment(fragments[0] as Fragment, isCardFragment, forceClean)
        } else close()
    }

    /**
     * Large margin uses dimen x177, otherwise x104. It is set after commit from the card's
     * isLargeMargin.
     */
    private fun setBottomMargin(enable: Boolean) {
        mCardContainer?.run {
            val params = layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = this@CardContainerFragmentV2.resources.getDimensionPixelSize(
                if (enable) DimensR.dimen.x177 else DimensR.dimen.x104
            )
            layoutParams = params
        }
    }

    /**
     * A null title or content leaves the header's current text unchanged.
     */
    override fun changeCardInfo(title: String?, content: String?) {
        content?.run {
            mHeader?.setContent(this)
        }
        title?.run {
            mHeader?.setTitle(this)
        }
    }


    override fun setBottomAction(bottomActionDelegate: JaneCardBottomState) {
        mBottomView?.setDelegate(bottomActionDelegate)
    }

    /**
     * styleType 2 hides the background and bubble and installs no back listener. Any other style
     * must be a BgStyle for the cast below to succeed. bgType 0 leaves the corner images and
     * bubble as they were.
     */
    override fun setCardConfig(cardStyle: CardStyle) {
        mHeader?.setLayoutConfig(cardStyle)
        if (cardStyle.styleType == 2) {
            mRlCardBg?.visibility = View.GONE
            mBgBubble?.hide()
        } else {
            mRlCardBg?.visibility = View.VISIBLE
            if ((cardStyle as BgStyle).bgType != 0) {
                // Icon ids map by index to left-top, right-top and right-bottom. For example, a
                // two-element list leaves the right-bottom image transparent, as does an id of 0.
                CardIconProvider.getIconIds(cardStyle.bgType).run {
                    mIvLeftTop?.setBackground(this.getOrNull(0).getBackgroundDrawable())
                    mIvRightTop?.setBackground(this.getOrNull(1).getBackgroundDrawable())
                    mIvRightBottom?.setBackground(this.getOrNull(2).getBackgroundDrawable())
                }
                mBgBubble?.show()
            }
            mHeader?.setBackListener(object : JaneCardHeaderViewV2.BackListener {
                override fun onBackClick() {
                    close()
                }
            })
        }
    }

    /**
     * Resolves a nullable resource id against the application context. A null or 0 id falls back
     * to the transparent drawable.
     */
    private fun Int?.getBackgroundDrawable(): Drawable? {
        return if (this == null || this == 0) {
            ContextCompat.getDrawable(
                MainApplication.application.applicationContext,
                CommonR.drawable.br_bg_transparent
            )
        } else {
            ContextCompat.getDrawable(
                MainApplication.application.applicationContext,
                this
            )
        }
    }

    /**
     * 展示通用卡片
     */
    fun showCardFragment(fragment: MultiCardContainerFragment2) {
        mHeader?.resetHeader()
        showFragment(fragment, isCardFragment = false, forceClean = true)
    }

    override fun hidePop(
        args: Bundle,
        isCardFragment: Boolean, forceClean: Boolean
    ) {
        mHeader?.setBackHidden(forceClean)
        showFragment(
            MultiCardContainerFragment2.newInstance(args),
            isCardFragment,
            forceClean
        )
    }


    /**
     * When a current card exists, onDone is posted 300 ms later while the removal commits now.
     * Without one, onDone runs synchronously. With forceClean false the old card stays, is told
     * loading is false, and is later removed by the replace in showFragment.
     */
    private fun replaceCardFragment(
        isCardFragment: Boolean,
        forceClean: Boolean,
        onDone: (() -> Unit)?
    ) {
        // 尝试获取原有的Fragment，如果没有就直接回调onDone
        val fromFragment = childFragmentManager.findFragmentByTag("CARD_FRAGMENT")
        fromFragment?.let {
            if (onDone != null) {
                MainApplication.mainHandler.postDelayed({
                    onDone.invoke()
                }, 300)
            }
            if (forceClean) {
                //删除内容
                (fromFragment as? LoadingListener)?.onLoadingChanged(true)
                childFragmentManager
                    .beginTransaction()
                    .remove(fromFragment)
                    .commitAllowingStateLoss()
            } else {
                (fromFragment as? LoadingListener)?.onLoadingChanged(false)
            }
            //需要时把原页面压栈
            if (isCardFragment && backStack.search(it) < 0) {
                backStack.push(it)
            }
        } ?: onDone?.invoke()
    }


    private fun showFragment(
        fragment: Fragment,
        isCardFragment: Boolean,
        forceClean: Boolean
    ) {
        // The 300 ms delay can outlast attachment, so nothing is committed once the fragment is no
        // longer added.
        replaceCardFragment(isCardFragment, forceClean, onDone = {
            //isAdded == true表示当前可以展示fragment，否则不行
            if (!isAdded) return@replaceCardFragment
            var cardStyle: BaseJaneCardFragmentV2.CardStyle? = null
            if (fragment is SelectableCardFragment) {
                cardStyle = fragment.getCardStyle()
            }
            mCardContainer?.run {
                val params = layoutParams as RelativeLayout.LayoutParams
                // styleType 3 gets top margin x148. Everything else gets x190, including fragments
                // that are not SelectableCardFragment.
                val addMargin = if (cardStyle != null && cardStyle.styleType == 3) {
                    DimensR.dimen.x148
                } else {
                    DimensR.dimen.x190
                }
                params.topMargin = this@CardContainerFragmentV2.context!!.resources.getDimensionPixelSize(addMargin)
                layoutParams = params
            }

            childFragmentManager
                .beginTransaction()
                .replace(mCardContainer?.id ?: 0, fragment, "CARD_FRAGMENT")
                .runOnCommit {
                    if (fragment is SelectableCardFragment) {
                        fragment.setSelected()
                        //设置卡片外边距
                        setBottomMargin(fragment.isLargeMargin())
                        cardStyle?.let {
                            setCardConfig(it)
                        } ?: return@runOnCommit
                    }
                }
                .commitAllowingStateLoss()

            Logger.logInfo("showFragment:" + fragment.javaClass.name)
        })

    }


    /**
     * Walks the child fragments from last to first, so the most recently added child gets the back
     * press first. The size check throws if the list changes during the walk.
     */
    override fun isChecked2(): Boolean {
        val fragments: List<Fragment> = childFragmentManager.fragments

        val size = fragments.size
        var i = fragments.lastIndex
        while (i >= 0) {
            if (fragments.size != size) throw ConcurrentModificationException()
            val fragment = fragments[i]
            if (fragment is Checkable && fragment.isChecked2()) {
                return true
            }
            --i
        }

        // 如果Fragment栈中的Fragment不再处理back事件，那么回到上一级的卡片内
        if (!backStack.empty()) {
            // A popped card of another type is dropped, yet the back press still counts as
            // handled.
            val fragment = backStack.pop()
            if (fragment is BaseJaneCardFragmentV2<*>) onCardAdded(fragment)
            else if (fragment is MultiCardContainerFragment2) showCardFragment(fragment)
            return true
        }

        // 没有可处理的back事件
        return false
    }

    override fun close() {
        // Posts the back press instead of calling it directly, so it runs after the current call
        // stack, for example after a header click handler returns.
        UiDispatcher.post { activity?.onBackPressed() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardHeaderEvent(event: HealthCoinAward) {
        mHeader?.setHealthCoin(event.healthCoin)
    }

    private fun showJaneCardFragment(
        args: Bundle, isRoot: Boolean,
        isBack: Boolean, enableAnim: Boolean
    ) {
        if (isRoot) backStack.clear()

        // Without a presenter no page can be opened, so the container logs and closes itself.
        if (presenter != null) {
            presenter?.openPage(args, isBack, enableAnim)
        } else {
            LogHelper.logMessage(TAG, "showJaneCardFragment # mPresenter is null !!!")
            close()
        }
    }

    override fun isEventBusEnabled(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppEvent(event: NotificationStub) {
    }

    override fun onCardStateChanged() {
        containerCallback?.onContainerClosed()
    }

    interface ICardContainerFragmentInteractionCallback {
        fun onContainerClosed()
    }

    /**
     * Optional contract for shown cards: showFragment reads getCardStyle for the top margin, then
     * calls setSelected and isLargeMargin after commit.
     */
    interface SelectableCardFragment {
        fun setSelected(toFirst: Boolean = false)

        fun getCardStyle(): CardStyle?

        fun isLargeMargin(): Boolean
    }

    companion object {
        val TAG: String = CardContainerFragmentV2::class.java.simpleName

        /**
         * Arguments are stored on the instance and read in onViewReady to open the root card.
         */
        fun newInstance(args: Bundle): CardContainerFragmentV2 {
            return CardContainerFragmentV2().apply {
                arguments = args
            }
        }
    }
}
