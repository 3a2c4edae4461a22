/*
 * Hosts one card's content inside a shared frame layout, placing it in either a CardView or a
 * plain FrameLayout, and passes card actions up to a parent fragment that implements
 * CardContainerCallback. Subclasses supply the content layout and optional hooks. onViewInflated
 * copies those hooks into cardHelper, and registerCardHelper later hands cardHelper to the parent.
 * A selection request made before the fragment is added is held in needsRefresh and runs at the
 * end of onViewInflated. Instances whose arguments mark them as clones register with EventBus2 so
 * suggestion events reach their questionView.
 */
package com.ralnevex.main.function.main.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.AnimFactory
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CardLikeRequestData
import com.ralnevex.insurance.customer.Checkable
import com.ralnevex.insurance.customer.EventBus2
import com.ralnevex.insurance.customer.JaneCardState
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.SyncFakeCardSuggestDataEvent
import com.ralnevex.insurance.customer.TtsUtil
import com.ralnevex.insurance.customer.VoiceAlarmManager
import com.ralnevex.insurance.customer.inflate2
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.widget.JaneCardBottomView
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.main.function.main.widget.SuggestCardQuestionView
import com.ralnevex.socialize.share.core.SocializeMedia
import com.tencent.bugly.crashreport.CrashReport
import org.greenrobot.eventbus.Subscribe
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

abstract class BaseJaneCardFragment<T : BasePresenter<*, *>> : BaseFragment<T>(), Checkable, CardContainerFragment.SelectableCardFragment {

    interface CardMarker

    /**
     * The getter always returns null.
     */
    val noBottomListener: CardMarker? get() = null

    abstract fun getContentLayoutId(): Int

    /**
     * Final, so every subclass shares the same outer frame; a subclass's own layout is only
     * inflated into it through getContentLayoutId.
     */
    final override fun getLayoutId4(): Int {
        return R.layout.fragment_jane_card
    }

    /**
     * Set in onViewInflated to the first child of whichever container received the content. It is
     * the default view for createShareBitmap.
     */
    var rootChildView: View? = null

    /**
     * The default is handed to cardHelper.onCancelCallback, so cancelling from the card closes it
     * through the parent.
     */
    open fun getOnCloseClick(): (() -> Unit)? = {
        close()
    }

    open fun getAnim(): JaneCardHeaderView.JaneCardAnim? = JaneCardHeaderView.JaneCardAnim.NORMAL

    /**
     * Filled with this fragment's hooks and flags in onViewInflated; registerCardHelper then
     * passes this same instance to the parent.
     */
    val cardHelper = JaneCardState()

    open fun isShowHeader(): Boolean = true

    open val isUseCardView: Boolean = true

    val headView by bindView<View>(R.id.v_head)

    private val cardView by bindView<CardView>(R.id.cardView)

    private val flContainer by bindView<FrameLayout>(R.id.fl_container)

    open fun getCardItem(): CardLikeRequestData? = null
    open fun getBottomListener(): JaneCardBottomView.ShareDismissListener? = null
    var questionView: SuggestCardQuestionView? = null
    open fun getShareCallback(): ((ShareHelper, SocializeMedia) -> ShareContent)? = null
    open var onCardChanged: ((CardLikeRequestData) -> Unit)?=null
    open var onBottomClick: ((JaneCardBottomView.ShareLauncher) -> Unit)?=null
    /**
     * Set when a selection arrives before the fragment is added. onViewInflated consumes it, and
     * selectFragment and resetPending clear it.
     */
    var needsRefresh = false
    open fun getOnCardRequest(): (() -> CardLikeRequestData)? = null
    open fun getBottomState(): JaneCardBottomView.ShareCompleteListener? = null
    open var isTransparent = false

    /**
     * In onViewInflated, canLike, canShare, hasMore and showShare are passed to
     * cardHelper.setFlags in that order, followed by isTransparent.
     */
    data class CardConfig(
        val hasMore: Boolean = false,
        val canLike: Boolean = false,
        val canSuggest: Boolean = false,
        val canShare: Boolean = false,
        val showShare: Boolean = true)

    open fun getCardConfig(): CardConfig = CardConfig()

    /**
     * A null animation means the header is left alone; otherwise the parent plays the animation,
     * but only if it implements CardContainerCallback.
     */
    private fun dispatchAnim(anim: JaneCardHeaderView.JaneCardAnim?) {
        anim ?: return
        (parentFragment as? CardContainerCallback)?.playHeaderAnim(anim)
    }

    fun close() {
        (parentFragment as? CardContainerCallback)?.close()
    }

    /**
     * When isAnimateOnTransition is true, entering uses animation type 1 and exiting uses type 2,
     * each lasting 300 ms. On exit the root view is removed at animation end and again by a post
     * 400 ms later, but each path acts only if the view is already destroyed.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (isAnimateOnTransition()) {
            if (!enter) {
                MainApplication.mainHandler.postDelayed({
                    if (isViewDestroyed) {
                        removeRootView()
                    }
                }, 400)
            }
            val animType = if (enter) 1 else 2
            val animation = AnimFactory.createCardAnimation(animType, enter, 300)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                    noBottomListener
                }

                override fun onAnimationEnd(animation: Animation) {
                    noBottomListener
                    if ((!enter) && isViewDestroyed) {
                        removeRootView()
                    }
                }

                override fun onAnimationStart(animation: Animation) {
                    noBottomListener
                }
            })
            return animation
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    open fun isAnimateOnTransition(): Boolean = true

    /**
     * Resets cardHelper with placeholder before the superclass tears down the view.
     */
    override fun onDestroyView() {
        cardHelper.placeholder()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        cardHelper.hide()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE")
        super.onSaveInstanceState(outState)
    }

    open fun onCardInflated() {
    }

    /**
     * Replays the header animation on every start. selectFragment dispatches it too, so a
     * selection can play it a second time.
     */
    override fun onStart() {
        super.onStart()
        dispatchAnim(getAnim())
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        // Both Exception and Error from inflation are caught and reported with the class name
        // prefixed. Setup then continues, so rootChildView can be null.
        try {
            if (isUseCardView) {
                cardView.inflate2(getContentLayoutId(), true)
                cardView.visibility = View.VISIBLE
                flContainer.visibility = View.GONE
            } else {
                flContainer.inflate2(getContentLayoutId(), true)
                cardView.visibility = View.GONE
                flContainer.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
             CrashReport.postCatchedException(Exception(javaClass.simpleName + e.message))
        }catch (e:Error){
             CrashReport.postCatchedException(Exception(javaClass.simpleName + e.message))
        }
        // The head view is made visible only when the parent is a MultiCardContainerFragment.
        if (parentFragment is MultiCardContainerFragment) {
            headView.visibility = View.VISIBLE
        }
        rootChildView = (if (isUseCardView) cardView else flContainer).getChildAt(0)
        val cardConfig = getCardConfig()
        cardHelper.setFlags(cardConfig.canLike, cardConfig.canShare, cardConfig.hasMore, cardConfig.showShare, isTransparent)
        cardHelper.onCancelCallback = getOnCloseClick()
        cardHelper.itemProvider = getOnCardRequest()
        cardHelper.onItemAction = onCardChanged
        cardHelper.onCardAction = onBottomClick
        cardHelper.shareAction = getShareCallback()
        cardHelper.actionType = getBottomState()
        cardHelper.shareCallback = getBottomListener()
        cardHelper.item = getCardItem()
        // onCardInflated is bound here as cardHelper's onCloseCallback.
        cardHelper.onCloseCallback = this::onCardInflated
        // Runs a selection that was deferred. For example, a pager selects this page before the
        // fragment is added, so needsRefresh becomes true, and here selectFragment runs once the
        // views exist.
        if (needsRefresh) {
            selectFragment()
        }
    }

    fun popBack() {
        (parentFragment as? CardContainerCallback)?.startScanning()
    }

    /**
     * When stack is true the parent receives onCardAttached, otherwise onCardChanged. Nothing
     * happens if the fragment isn't added or the parent isn't a CardContainerCallback.
     */
    fun startFragment(newFragment: BaseJaneCardFragment<*>, stack: Boolean = true) {
        if (isAdded) {
            (parentFragment as? CardContainerCallback)?.let {
                if (stack) {
                    it.onCardAttached(newFragment)
                } else {
                    it.onCardChanged(newFragment)
                }
            }
        }
    }

    fun registerCardHelper() {
        (parentFragment as? CardContainerCallback)?.
                setBottomActionDelegate(cardHelper)
    }

    /**
     * Sets the activity's voice visibility from isShowHeader, clears the pending flag, registers
     * cardHelper with the parent, and then plays the header animation.
     */
    override fun selectFragment(fromCache: Boolean) {
        (activity as? MainActivity)?.setMainVoiceVisible(isShowHeader())
        needsRefresh = false
        registerCardHelper()
        dispatchAnim(getAnim())
    }

    fun selectFragmentByViewPager(fromCache: Boolean = false) {
        if (isAdded) {
            selectFragment(fromCache)
        } else {
            needsRefresh = true
        }
    }

    fun canShowToast() = VoiceAlarmManager.isVoiceAlarmOn()

    /**
     * The message is spoken through TtsUtil rather than shown, and only while the voice alarm is
     * on.
     */
    fun showToast(msg: String?) {
        if (canShowToast()) {
            TtsUtil.speakAlways(MainApplication.application, msg)
        }
    }

    fun showToastRes(resId: Int) {
        showToast(getString(resId))
    }

    /**
     * Changes only the content text of the parent's card info; showTitle2 changes only the title.
     */
    fun showMessage3(msg: String?) {
        (parentFragment as? CardContainerCallback)?.changeCardInfo(newContent = msg)

    }

    fun showMessageRes(resId: Int) {
        showMessage3(getString(resId))
    }

    fun showTitle2(title: String) {
        (parentFragment as? CardContainerCallback)?.changeCardInfo(newTitle = title)

    }

    /**
     * Going back is allowed exactly when the header is shown.
     */
    override fun canGoBack() = isShowHeader()

    fun showTitleRes(resId: Int) {
        showTitle2(getString(resId))
    }

    fun resetPending() {
        needsRefresh = false
    }

    override fun isChecked2(): Boolean {
        return false
    }

    /**
     * Forwards to the parent's setLeftClickListener, while setShareClickListener forwards to the
     * parent's setRightClickListener.
     */
    fun setRightClickListener(clickListener: View.OnClickListener) {
        (parentFragment as? CardContainerCallback)?.
                setLeftClickListener(clickListener)
    }

    fun setShareClickListener(clickListener: View.OnClickListener) {
        (parentFragment as? CardContainerCallback)?.
                setRightClickListener(clickListener)
    }

    /**
     * Returns null when there is no view, no parent, or a parent that isn't a
     * CardContainerCallback; otherwise the parent captures the bitmap.
     */
    fun createShareBitmap(view: View? = rootChildView): Bitmap? {
        val fragment = parentFragment
        return if (view == null || fragment == null || fragment !is CardContainerCallback) null
        else {
            fragment.captureShareBitmap(view)
        }

    }

    fun setupQuestionView(view: SuggestCardQuestionView) {
        // A tag tap stops any speech in progress before asking the parent to show the question.
        view.onTagClickListener = { tag ->
            (parentFragment as? CardContainerCallback)?.let {
                TtsUtil.stop()
                it.showQuestion(tag)
            }
        }
        if (isClone()) {
            questionView = view
            // The isRegistered check keeps repeated setup calls from registering the same fragment
            // twice.
            if (!EventBus2.getInstance().isRegistered(this)) {
                EventBus2.getInstance().register(this)
            }
        }
    }

    /**
     * False when there are no arguments or the key is absent.
     */
    fun isClone(): Boolean = arguments?.getBoolean("is_clone", false) ?: false

    /**
     * Delivered on the main thread; only clones pass the event on to the view stored by
     * setupQuestionView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuggestEvent(event: SyncFakeCardSuggestDataEvent) {
        if (isClone()) {
            questionView?.onSuggestEvent(event)
        }
    }

    fun resetCardHelper() {
        cardHelper.refreshView()
    }

    fun showCard(shouldShow: Boolean) {
        cardHelper.show(shouldShow)
    }

    companion object
}
