/*
 * Shows one card fragment at a time in a frame container, between a header and a bottom bar, and
 * swaps it as new card bundles arrive. The arguments bundle goes to the presenter through
 * showJaneCardFragment. showDetail and showResult build the next card and pass it to showFragment,
 * which removes the card tagged CARD_FRAGMENT and adds the new one after a short delay. Cards
 * removed on the back path are pushed onto fragmentStack, and isChecked2 pops them to bring the
 * previous card back. EventBus events update the coin display and the goods marquee, and voice
 * alarm LiveData switches the TTS icon.
 */
package com.ralnevex.main.function.main.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.BundlePresenter
import com.ralnevex.insurance.customer.Checkable
import com.ralnevex.insurance.customer.CardBundleFactory
import com.ralnevex.insurance.customer.HealthCoinAward
import com.ralnevex.insurance.customer.JaneCardState
import com.ralnevex.insurance.customer.NotificationStub
import com.ralnevex.insurance.customer.SignInResultView
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.VoiceAlarmManager
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.helper.CardShareHelper
import com.ralnevex.main.function.main.widget.AwardCoinView
import com.ralnevex.main.function.main.widget.GoodsMarqueeView
import com.ralnevex.main.function.main.widget.JaneCardBottomView
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.main.function.main.fragment.CardContainerCallback as CardContainerView
import java.util.ConcurrentModificationException
import java.util.Stack
import kotterknife.bindOptionalView
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

/**
 * 卡片容器，承载卡片布局，处理父子fragment的交互
 */
class CardContainerFragment : BaseFragment<BundlePresenter>(), SignInResultView, Checkable,
    CardContainerView {

    private val mHeader: JaneCardHeaderView by bindView(R.id.header)
    private val mCardContainer: FrameLayout by bindView(R.id.fl_card_container)
    private val mIvTts by bindView<ImageView>(R.id.iv_tts)
    private val mBottomView: JaneCardBottomView by bindView(R.id.bottomView)
    private val mGoodsMarqueeView: GoodsMarqueeView by bindView(R.id.goodsMarqueeView)
    /**
     * Optional root view; the award coin overlay is added only when this view exists in the
     * layout.
     */
    private val mRoot: RelativeLayout? by bindOptionalView(R.id.rl_card_root)

    val headerView get() = mHeader
    val cardContainerView get() = mCardContainer
    /**
     * Looks the current card up by its fixed tag, so it is null whenever no card is attached.
     */
    val cardFragment get() = childFragmentManager.findFragmentByTag(TAG_CARD_FRAGMENT)

    private var callback: CardContainerCallback? = null
    /**
     * Cards removed with isBack true, each pushed at most once; isChecked2 pops them on back, and
     * showJaneCardFragment with clearStack empties the stack.
     */
    private val fragmentStack: Stack<Fragment> = Stack()
    // 单卡片时卡片容器的左右边距
    private val singleCardMargin = lazy { (12 * Resources.getSystem().displayMetrics.density).toInt() }
    /**
     * Created on the first power-animation award event, then reused for later events.
     */
    private var awardCoinView: AwardCoinView? = null

    init {
        // Registered in init with the fragment as lifecycle owner, so LiveData delivers values
        // only while the fragment is at least started, after the TTS view has been bound.
        VoiceAlarmManager.voiceAlarmLiveData.observe(this, Observer {
            setTtsIcon(it)
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the callback, otherwise attaching fails with a
        // RuntimeException.
        if (context is CardContainerCallback) {
            callback = context
        } else {
            throw RuntimeException("$context must implement ICardContainerFragmentInteractionCallback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restore, restored card fragments tagged with the "android:switcher:" prefix are
        // removed so they are not shown again. Pending transactions run only if at least one
        // removal was queued.
        if (savedInstanceState != null) {
            // Do not recreate child fragments on process recreate
            val fm = childFragmentManager
            var result = false
            for (fragment in fm.fragments) {
                val tag = fragment.tag
                // remove restored BaseJaneCardFragment whose tag starts with "android:switcher:"
                if (fragment is BaseJaneCardFragment<*> && tag != null && tag.startsWith("android:switcher:")) {
                    fm.beginTransaction().remove(fragment).commitAllowingStateLoss()
                    result = true
                }
            }
            if (result) {
                fm.executePendingTransactions()
            }
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // On exit, removeRootView is scheduled 400 ms later and runs only if the view has been
        // destroyed by then; the animation listener itself does nothing.
        return if (!enter) {
            //fragment出栈播放动画的时候移除根布局
            MainApplication.mainHandler.postDelayed({
                if (isViewDestroyed) {
                    removeRootView()
                }
            }, 400)
            AnimationUtils.loadAnimation(context, CommonR.anim.br_alpha_out_duration_300).apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
            }
        } else super.onCreateAnimation(transit, enter, nextAnim)
    }

    @SuppressLint("NewApi", "ClickableViewAccessibility")
    override fun onViewReady() {
        // Only flips the alarm state; the icon changes through the LiveData observer registered in
        // init.
        mIvTts.setOnClickListener {
            val alarm = VoiceAlarmManager
            alarm.setVoiceAlarm(!alarm.isVoiceAlarmOn())
        }
        arguments?.let {
            // The first card comes from the arguments, with the back stack cleared and not treated
            // as a back step.
            showJaneCardFragment(it, true, false) //呼出卡片view，从bundle解析并展示
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }


    override fun setBottomActionDelegate(delegate: JaneCardState) {
        mBottomView.setDelegate(delegate)
    }

    override fun changeCardInfo(header: String?, content: String?) {
        content?.let { this.headerView.content = it } //设置标题描述
        header?.let { this.headerView.title = it } //设置标题
    }

    /**
     * Returns true when there is no card, or when the card is not a SelectableCardFragment;
     * otherwise the card decides.
     */
    fun canGoBackInCard() = cardFragment?.let {
        if (it is SelectableCardFragment) it.canGoBack() else true
    } ?: true

    override fun isBackAllowed(): Boolean {
        val fragment = childFragmentManager.findFragmentByTag(TAG_CARD_FRAGMENT)
        // Back is allowed only when the current card is the multi-card list and that list is not
        // already in fragmentStack.
        return fragment is MultiCardContainerFragment && fragmentStack.search(fragment) < 0
    }

    override fun setRightClickListener(listener: View.OnClickListener) {
        this.headerView.setOnJaneClick { listener.onClick(it) }
    }

    override fun setLeftClickListener(listener: View.OnClickListener) {
        this.headerView.setOnTitleClick { listener.onClick(it) }
    }

    override fun onCardChanged(fragment: BaseJaneCardFragment<*>) {
        headerView.setTransparent(fragment.isTransparent)
        // Treated as a back step, so the card being replaced is pushed onto fragmentStack.
        showFragment(fragment, isBack = true)
    }

    override fun onCardAttached(fragment: BaseJaneCardFragment<*>) {
        headerView.setTransparent(fragment.isTransparent)
        // Not a back step, so the replaced card is dropped instead of stacked; isChecked2 relies
        // on this so a restored card is not pushed again.
        showFragment(fragment, isBack = false)
    }

    override fun showQuestion(question: String) {
        callback?.onQuestionAsked(question)
    }

    override fun startScanning() {
        callback?.onCardClose()
    }

    override fun captureShareBitmap(shareView: View): Bitmap {
        return CardShareHelper.captureCard(shareView, this)
    }

    /**
     * 弹出全部卡片列表，执行卡片层级的重置
     */
    fun showSelectFragment(multiCardContainer: MultiCardContainerFragment) {
        // The header is reset before the full card list is shown.
        headerView.reset()
        showFragment(multiCardContainer, isBack = false)
    }

    /**
     * 取消卡片，性质为后退
     */
    override fun close() {
        // Posted so the back press runs after the current call returns; nothing happens when the
        // fragment has no activity.
        UiDispatcher.post {
            activity?.onBackPressed()
        }
    }

    override fun getLayoutId4(): Int = R.layout.fragment_card_container

    override fun isEventBusEnabled(): Boolean = true

    override fun createPresenter() = BundlePresenter(this)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoodsMarqueeEvent(event: NotificationStub) {
        mGoodsMarqueeView.showIcon = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAwardCoinEvent(healthCoinAward: HealthCoinAward) {
        // Power-animation awards draw the full-screen overlay aimed at the header coin position.
        // Other awards animate the header only when coins were added, and with zero added they
        // only refresh the total.
        if (healthCoinAward.isPowerAnim) {
            headerView.setCoinText(healthCoinAward.healthCoin)
            if (awardCoinView == null) {
                context?.let {
                    AwardCoinView(it).apply {
                        awardCoinView = this
                    }.also {
                        mRoot?.addView(it, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                    }
                }
            }
            awardCoinView?.show(healthCoinAward.addHealthCoin, healthCoinAward.awardDes, headerView.coinsLocation)
        } else {
            if (healthCoinAward.addHealthCoin > 0) {
                headerView.showCoinsAward(healthCoinAward.addHealthCoin, healthCoinAward.healthCoin, healthCoinAward.crit)
            } else {
                headerView.setCoinText(healthCoinAward.healthCoin)
            }
        }
    }

    override fun isChecked2(): Boolean {
        val fragments = childFragmentManager.fragments
        val count = fragments.size
        // search in reverse order.
        for (index in fragments.indices.reversed()) {
            if (fragments.size != count) throw ConcurrentModificationException()
            val fragment = fragments[index]
            // find required state.
            if (fragment is Checkable && fragment.isChecked2()) {
                return true
            }
        }
        // if none of the children's state is correct consult with self
        if (!fragmentStack.isEmpty()) {
            // When no child handles back, the last stacked card is shown again through paths that
            // do not push, and the back press counts as handled.
            val pop = fragmentStack.pop()
            if (pop is BaseJaneCardFragment<*>) {
                onCardAttached(pop)
            } else if (pop is MultiCardContainerFragment) {
                showSelectFragment(pop)
            }
            return true
        }

        return false
    }

    private fun setTtsIcon(isOn: Boolean) {
        mIvTts.setImageResource(if (isOn) R.mipmap.ic_action_tts_open else R.mipmap.ic_action_tts_close)
    }

    override fun playHeaderAnim(anim: JaneCardHeaderView.JaneCardAnim) {
        headerView.defaultAnim = anim
    }

    /**
     * 卡片容器fragment真正的显示方法
     */
    private fun showFragment(fragment: Fragment, isBack: Boolean = false) {
        // The new card is added only after the old one is removed, and removeCardFragment delays
        // this by 300 ms when a card was present.
        removeCardFragment(isBack) {
            // This check is needed because the block may run after the fragment has been detached.
            if (isAdded) {
                val lp = cardContainerView.layoutParams as RelativeLayout.LayoutParams
                // The multi-card list fills the width. A single card gets 12 dp side margins; for
                // example, at density 3 the margin is 36 px.
                if (fragment is MultiCardContainerFragment) {
                    lp.leftMargin = 0
                    lp.rightMargin = 0
                } else {
                    lp.leftMargin = singleCardMargin.value
                    lp.rightMargin = singleCardMargin.value
                }
                cardContainerView.layoutParams = lp
                // The card is added with the fixed tag so that later lookups find it. Selectable
                // cards get selectFragment once the commit has run.
                childFragmentManager.beginTransaction().replace(cardContainerView.id, fragment, TAG_CARD_FRAGMENT).runOnCommit {
                    (fragment as? SelectableCardFragment)?.selectFragment()
                }.commitAllowingStateLoss()
            }
        }
    }

    override fun showDetail(bundle: Bundle, isBack: Boolean) {
        headerView.reset()
        showFragment(MultiCardContainerFragment.newInstance(bundle), isBack)
    }

    override fun showResult(bundle: Bundle, isBack: Boolean) {
        // Only the first built fragment is shown, and it is cast to BaseJaneCardFragment to read
        // transparency. An empty result closes the card.
        val fragments = CardBundleFactory.buildCardFragments(bundle)
        if (fragments.size > 0) {
            headerView.setTransparent((fragments[0] as BaseJaneCardFragment<*>).isTransparent)
            showFragment(fragments[0], isBack)
        } else {
            close()
        }
    }

    /**
     * 卡片容器显示卡片列表数据的方法
     */
    fun showJaneCardFragment(bundle: Bundle, clearStack: Boolean, isBack: Boolean) {
        // The stack is cleared before dispatch, so back does not return to cards from an earlier
        // flow.
        if (clearStack) fragmentStack.clear()
        if (this.presenter != null) {
            presenter?.dispatchBundle(bundle, isBack)
        } else {
            Logger.withTag(TAG).error("showJaneCardFragment # mPresenter is null !!!")
            // Without a presenter the bundle cannot be parsed, so the error is logged and the card
            // closes.
            close()
        }
    }

    /**
     * With a card present, onRemoved runs 300 ms later, the removal is committed at once, and on
     * back the removed card is stacked unless it is already there. With no card present, onRemoved
     * runs right away.
     */
    fun removeCardFragment(backPressed: Boolean, onRemoved: (() -> Unit)? = null) {
        val fragment = childFragmentManager.findFragmentByTag(TAG_CARD_FRAGMENT)
        if (fragment != null) {
            onRemoved?.let {
                MainApplication.mainHandler.postDelayed({
                    it()
                }, 300)

            }
            childFragmentManager.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
            if (backPressed && fragmentStack.search(fragment) < 0) {
                fragmentStack.push(fragment)
            }
        } else {
            onRemoved?.invoke()
        }
    }

    /**
     * Implemented by the host activity and cleared in onDetach, so calls through it are skipped
     * while detached.
     */
    interface CardContainerCallback {
        fun onCardClose()
        fun onQuestionAsked(question: String)
    }

    companion object {
        private val TAG = CardContainerFragment::class.java.simpleName
        /**
         * Every card shares this one tag, so only one card is looked up and replaced at a time.
         */
        private const val TAG_CARD_FRAGMENT = "CARD_FRAGMENT"

        /**
         * The bundle becomes the arguments that onViewReady shows as the first card.
         */
        fun create(args: Bundle): CardContainerFragment {
            val cardContainerFragment = CardContainerFragment()
            cardContainerFragment.arguments = args
            return cardContainerFragment
        }
    }

    /**
     * Lets a card veto back navigation and be told when it has been shown; showFragment calls
     * selectFragment with the default isBack false.
     */
    interface SelectableCardFragment {
        fun canGoBack(): Boolean
        fun selectFragment(isBack: Boolean = false)
    }

}
