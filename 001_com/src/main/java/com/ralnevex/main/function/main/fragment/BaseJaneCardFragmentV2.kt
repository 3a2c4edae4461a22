/*
 * A base for card fragments that are shown inside a parent fragment implementing CardHost. When
 * the view is inflated, it inflates the subclass content into the frame. It then loads the shared
 * JaneCardBottomState controller with flags from cardConfig and with the callbacks held in the
 * open properties. If a selection request arrived before the fragment was added, that request is
 * replayed at this point. Selecting the fragment hands the controller and the header animation to
 * the parent; close, title and child add or remove calls are also forwarded there, and each is
 * skipped when the parent is not a CardHost. Enter and exit animations come from AnimFactory
 * unless an argument or the loading callback turns them off.
 */
package com.ralnevex.main.function.main.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.AnimFactory
import com.ralnevex.insurance.customer.CardLikeRequestData
import com.ralnevex.insurance.customer.Checkable
import com.ralnevex.insurance.customer.JaneCardBottomState
import com.ralnevex.insurance.customer.LoadingListener
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.SyncFakeCardSuggestDataEvent
import com.ralnevex.insurance.customer.inflate2
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.widget.JaneCardBottomViewV2
import com.ralnevex.main.function.main.widget.JaneCardHeaderViewV2
import com.ralnevex.main.function.main.widget.SuggestCardQuestionView
import com.ralnevex.socialize.share.core.SocializeMedia
import com.tencent.bugly.crashreport.CrashReport
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply the content through getCardHeight and choose their look through styleOf.
 */
abstract class BaseJaneCardFragmentV2<T: BasePresenter<*, *>> : BaseFragment<T>(), Checkable,CardContainerFragmentV2.SelectableCardFragment, LoadingListener {

    val mFrameLayout: FrameLayout? by bindView<FrameLayout>(R.id.frame_layout)
    /**
     * This is read only once, in onViewInflated, so changing it after inflation does not reach the
     * controller flags.
     */
    open val cardConfig: CardConfig = CardConfig()

    /**
     * Assigned to cardController.onSelect during inflation, so a subclass must override the
     * property itself rather than reassign it later.
     */
    protected open val closeClickListener: () -> Unit = {
        requestParentClose()
    }

    open var cardAnim: JaneCardHeaderViewV2.JaneCardAnim = JaneCardHeaderViewV2.JaneCardAnim.NORMAL

    /**
     * Called on selection and again in onStart, so the parent header gets the animation back after
     * the fragment restarts.
     */
    private fun notifyParentAnim(anim: JaneCardHeaderViewV2.JaneCardAnim) {
        parentFragment?.let {
            if (it is CardHost) {
                it.onJaneCardAnim(anim)
            }
        }
    }

    /**
     * One controller per fragment. It is registered with the parent on selection, refreshed in
     * onResume and reset in onDestroyView.
     */
    val cardController = JaneCardBottomState()
    protected var suggestQuestionView: SuggestCardQuestionView? = null

    private fun registerCardController() {
        parentFragment?.let {
            if (it is CardHost) {
                it.setBottomAction(cardController)
            }
        }
    }

    fun close() {
        (parentFragment as? CardHost)?.close()
    }

    fun requestParentClose() {
        (parentFragment as? CardHost)?.close()
    }

    protected fun setTitle(title: String) {
        (parentFragment as? CardHost)?.changeCardInfo(title)
    }

    protected fun setTitleRes(@StringRes resId: Int) {
        setTitle(getString(resId))
    }

    /**
     * Ignored while this fragment is not added. Otherwise it reports the given child card to the
     * host as added or removed.
     */
    fun attachChildFragment(cardFragment: BaseJaneCardFragmentV2<*>, added: Boolean) {
        if (isAdded) {
            if (added) {
                (parentFragment as? CardHost)?.onCardAdded(cardFragment)
            } else {
                (parentFragment as? CardHost)?.onCardRemoved(cardFragment)
            }
        }
    }

    final override fun getLayoutId4(): Int {
        return R.layout.fragment_jane_card_v2
    }

    protected abstract fun getCardHeight(): Int

    protected abstract fun styleOf(styles: CardStyles): CardStyle

    /**
     * Gives false when there are no arguments or the key is absent.
     */
    fun isClone() = arguments?.getBoolean("is_clone", false) ?: false

    /**
     * The subclass picks one entry from CardStyles, for example RingStyles.defaultRing or
     * BgStyles.bgDark.
     */
    override fun getCardStyle(): CardStyle = styleOf(CardStyles)

    protected open fun onCardClose() {}

    @CallSuper
    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        // An inflation failure is reported to Bugly with the class name prepended to the message,
        // and setup goes on. In that case rootChild may be null.
        try {
            mFrameLayout?.let { frameLayout ->
                frameLayout.inflate2(getCardHeight(), true)
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(Exception(this.javaClass.simpleName + e.message))
        }
        val parentFragment = parentFragment
        val supportSwipe = parentFragment is MultiCardContainerFragment2

        rootChild = mFrameLayout?.getChildAt(0)
        // Argument order is like, share, more, showShare, then the separate canLike property,
        // which is distinct from cardConfig.canLike.
        cardController.setFlags(cardConfig.canLike, cardConfig.canShare,
            cardConfig.hasMore, cardConfig.showShare, canLike)
        // These callbacks are copied at this moment, so subclass overrides of the open properties
        // must already be in place, or the controller keeps null.
        cardController.onSelect = closeClickListener
        cardController.onDismissRequest = cardSupplier
        cardController.onItemSelected = cardCallback
        cardController.onCardTap = bottomCallback
        cardController.onShare = shareHandler
        cardController.channelFilter = getBottomOverlay()
        cardController.tagFilter = getBottomStyle()
        cardController.selectedItem = currentCard
        cardController.onCloseCallback = {
            onCardClose()
        }

        // Replays a selectFragmentByViewPager call that came in before the fragment was added.
        if (pendingShow) {
            setSelected()
        }
    }


    /**
     * Set only by selectFragmentByViewPager; cleared by setSelected and clearPendingShow.
     */
    private var pendingShow = false
    protected open var cardSupplier: (() -> CardLikeRequestData?)? = null
    private var rootChild: View? = null
    protected open var currentCard: CardLikeRequestData? = null
    protected open var bottomCallback: ((JaneCardBottomViewV2.ShareLauncher?) -> Unit)? = null
    protected open var shareEnabled = false
    protected open var shareHandler: ((ShareHelper, SocializeMedia) -> ShareContent)? = null
    protected open var cardCallback: ((CardLikeRequestData?) -> Unit)? = null
    protected open var canLike = false

    protected open fun getBottomStyle(): JaneCardBottomViewV2.ShareDismissListener? = null
    protected open fun getBottomOverlay(): JaneCardBottomViewV2.ShareCompleteListener? = null
    protected fun getAnimMarker(): CardMarker? = null

    /**
     * Shows the main activity's voice control when shareEnabled is true, then gives the controller
     * and the current animation to the parent.
     */
    override fun setSelected(toFirst: Boolean) {
        if (activity is MainActivity) {
            (activity as MainActivity).setMainVoiceVisible(shareEnabled)
        }
        this.pendingShow = false

        registerCardController()
        notifyParentAnim(cardAnim)
    }

    /**
     * For example, a call before attach sets pendingShow to true, and onViewInflated later calls
     * setSelected().
     */
    fun selectFragmentByViewPager(toFirst: Boolean = false) {
        if (isAdded) {
            setSelected(toFirst)
        } else {
            pendingShow = true
        }
    }
    
    //是否显示卡片动画
    private var showCardAnim = true
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Defaults to true when there are no arguments, so animations are on unless a caller turns
        // them off.
        showCardAnim = arguments?.getBoolean("is_show_card_anim", true) ?: true
    }

    companion object {}

    /**
     * Loading state directly switches card animations on or off for later transitions.
     */
    override fun onLoadingChanged(isLoad: Boolean) {
        showCardAnim = isLoad
    }

    /**
     * When animations are off, the framework default from super is used.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (showCardAnim) {
            if (!enter) {
                // Exit path: if the view is already destroyed 400 ms later, the root view is
                // removed even when onAnimationEnd does not run. 400 is longer than the 300 passed
                // to AnimFactory.createCardAnimation.
                MainApplication.mainHandler.postDelayed({
                    if (isViewDestroyed) {
                        removeRootView()
                    }
                }, 400)
            }
            // Type 1 for enter, 2 for exit, with a duration of 300.
            val animation = AnimFactory.createCardAnimation(if (enter) 1 else 2, enter, 300)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {
                    getAnimMarker()
                }

                // For an exit whose view is already destroyed, the root view is removed as soon as
                // the animation finishes.
                override fun onAnimationEnd(p0: Animation?) {
                    getAnimMarker()
                    if (!enter && isViewDestroyed) {
                        removeRootView()
                    }
                }

                override fun onAnimationStart(p0: Animation?) {
                    getAnimMarker()
                }
            })
            animation
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun onDestroyView() {
        // Invoked before super, so the controller cleanup runs while the fragment view still
        // exists; a null onReset is skipped.
        cardController.onReset?.invoke()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the bottom bar is refreshed after returning to the screen.
        cardController.refreshJaneCard()
    }

    override fun onStart() {
        super.onStart()
        notifyParentAnim(cardAnim)
    }

    fun clearPendingShow() {
        pendingShow = false
    }

    override fun isLargeMargin(): Boolean {
        return shareEnabled
    }

    override fun isChecked2(): Boolean {
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Puts a fixed entry into the bundle before the superclass saves, so the saved state is
        // never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState)
    }

    interface CardMarker
    /**
     * Every option defaults to false except showShare, which defaults to true.
     */
    data class CardConfig(
            val hasMore: Boolean = false,
            val canLike: Boolean = false,
            val canSuggest: Boolean = false,
            val canShare: Boolean = false,
            val showShare: Boolean = true
    )

    interface CardStyle {
        val styleType: Int
    }

    object CardStyles {
        val ringStyles = RingStyles
        val bgStyles = BgStyles
    }

    object RingStyles {
        val defaultRing = RingStyle(R.color.color_01eae9, R.mipmap.bg_jane_head_ring_bus)
    }

    /**
     * styleType 2 marks ring styles, which carry a title colour and a ring drawable.
     */
    class RingStyle(@ColorRes val titleColor: Int, @DrawableRes val ringRes: Int) : CardStyle {
        override val styleType: Int = 2
    }

    object BgStyles {
        val bgTransparent = BgStyle(-1)
        val bgLight = BgStyle(1)
        val bgDark = BgStyle(2)
    }

    /**
     * styleType 3 marks background styles; bgType is passed through unchanged.
     */
    class BgStyle(val bgType: Int) : CardStyle {
        override val styleType: Int = 3
    }

    //事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardEvent(cardEvent: SyncFakeCardSuggestDataEvent) {
        // Only clone instances forward the event, and only when a subclass has set
        // suggestQuestionView.
        if (isClone()) {
            suggestQuestionView?.onSuggestEvent(cardEvent)
        }
    }
}
