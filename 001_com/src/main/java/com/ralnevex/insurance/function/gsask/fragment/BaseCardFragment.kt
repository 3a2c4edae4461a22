/*
 * Base for cards held by a CardContainer parent fragment. It inflates the subclass layout into a
 * shared CardView and wires the container's close listener and a "may also ask" list. It routes
 * close, show, hide and question requests to the parent fragment or to AskAboutContainerActivity.
 * A selection that arrives before the fragment is added is remembered and replayed after
 * inflation. Exit animations remove the root view once the view is destroyed.
 */
package com.ralnevex.insurance.function.gsask.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.cardview.widget.CardView
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.shared.AnimationHelper
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.BaseFragment
import com.shared.CardContainer
import com.ralnevex.insurance.customer.Selectable2
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.inflate2
import com.ralnevex.insurance.function.gsask.activity.AskAboutContainerActivity
import com.ralnevex.insurance.function.gsask.widget.MayAlsoAskView
import com.tencent.bugly.crashreport.CrashReport
import kotterknife.bindView

abstract class BaseCardFragment<T : BasePresenter<*, *>> : BaseFragment<T>(), Selectable2,
    GSCardContainerFragment.CardContainerListener {
    /**
     * Set when selectFragmentByViewPager runs before the fragment is added. It is cleared by
     * onCardSelected or clearPendingRefresh.
     */
    private var pendingRefresh = false
    /**
     * This is private and stays false here, so shouldLoadAsk is false unless a subclass overrides
     * it.
     */
    private var loadAskOnShow = false
    fun getCardHost(): CardHost? {
        return null
    }

    abstract fun getLayoutResId(): Int

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_gs_card

    override fun isSelected(): Boolean = false

    fun close() {
        val parent = parentFragment
        if (parent is CardContainer) {
            (parent as CardContainer).close()
        }
    }

    private var animationEnabled = true
    open fun setAnimated(animated: Boolean) {
        setAnimationEnabled(animated)
    }

    open fun getAnimated(): Boolean = isAnimationEnabled()

    /**
     * When animation is off, the framework default from super is returned instead.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (isAnimationEnabled()) {
            if (!enter) {
                // This is a second removal path beside onAnimationEnd. The 400 ms delay is later
                // than the 300 ms animation, and removal happens only if the view has been
                // destroyed by then.
                InsuranceApplication.handler.postDelayed({
                    if (isViewDestroyed)
                        removeRootView()
                }, 400)
            }
            // animation type: 1 when entering, 2 when leaving
            val animation = AnimationHelper.createFragmentAnimation(
                if (enter) 1 else 2,
                enter,
                300
            )
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(anim: Animation) {
                    val host = getCardHost()
                    if (!enter)
                        if (isViewDestroyed)
                            removeRootView()
                }

                override fun onAnimationRepeat(anim: Animation) {
                    getCardHost()
                }

                override fun onAnimationStart(anim: Animation) {
                    getCardHost()
                }
            })
            return animation
        } else
            return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(
            "WORKAROUND_FOR_BUG_19917_KEY",
            "WORKAROUND_FOR_BUG_19917_VALUE"
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * Does nothing when the fragment is detached or its parent is not a CardContainer. Otherwise,
     * show picks showCard or hideCard.
     */
    fun dispatchFragment(fragment: BaseCardFragment<*>, show: Boolean) {
        if (!isAdded) {
            return
        }
        val parent = parentFragment
        if (parent is CardContainer) {
            if (show) {
                (parent as CardContainer).showCard(fragment)
            } else {
                (parent as CardContainer).hideCard(fragment)
            }
        }
    }

    private val mCardView by bindView<CardView>(R.id.cardView)
    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        try {
            // Attaches the subclass layout inside the card. A failure is reported to Bugly with
            // the class name prefixed to the message, and setup continues.
            mCardView.inflate2(getLayoutResId(), true)
        } catch (e: Exception) {
            CrashReport.postCatchedException(java.lang.Exception(javaClass.simpleName + e.message))
        }

        // Replays a selection deferred by selectFragmentByViewPager. The replay always passes
        // false, whatever refresh value was requested.
        if (pendingRefresh) {
            onCardSelected(false)
        }
        val parentFragment = getParentFragment()
        if (parentFragment != null) {
            if (parentFragment is CardContainer) {
                (parentFragment as CardContainer).setCloseListener(closeListener)
            }
        }
        // Picking a suggested question sends it through the hosting activity, with isQuestion left
        // at true.
        mAskView.setCallBackListener(object : MayAlsoAskView.CallBackListener {
            override fun onSelected(content: String) {
                sendMessage(content)
            }
        })
        if (shouldLoadAsk) {
            mAskView.loadData()
        }
    }

    /**
     * Speaks only when the current user is logged in. Otherwise the text is dropped.
     */
    fun playTts(tts: String) {
        if (isUserLoggedIn) {
            TtsManager.speakAlways(InsuranceApplication.application, tts)
        }
    }

    fun notifyParentShown(show: Boolean = true) {
        val parentFragment = getParentFragment()
        if (parentFragment != null && parentFragment is CardContainer) {
            (parentFragment as CardContainer).notifyShown(show)
        }
    }

    /**
     * Returns false when not hosted by AskAboutContainerActivity. Otherwise it returns that
     * activity's isVoiceSending state.
     */
    fun isContainerReady(): Boolean {
        val activity = getActivity()
        if (activity != null && activity is AskAboutContainerActivity) {
            return (activity as AskAboutContainerActivity).isVoiceSending()
        }
        return false
    }

    /**
     * Ignored when the activity is not AskAboutContainerActivity.
     */
    fun sendMessage(msg: String, isQuestion: Boolean = true) {
        val activity = getActivity()
        if (activity != null && activity is AskAboutContainerActivity) {
            (activity as AskAboutContainerActivity).sendQuestion(msg, isQuestion)
        }
    }

    private val mAskView by bindView<MayAlsoAskView>(R.id.mayalsoaskview)

    private val isUserLoggedIn: Boolean
        private get() = AccountSession.currentUser.isLoggedIn
    /**
     * Subclasses can override this to change what the container's close control does. By default
     * it asks the parent to close this card.
     */
    open val closeListener = View.OnClickListener {
        close()
    }

    open val shouldLoadAsk: Boolean
        get() = loadAskOnShow


    interface CardHost

    open fun setAnimationEnabled(animation: Boolean) {
        animationEnabled = animation
    }

    open fun isAnimationEnabled(): Boolean {
        return animationEnabled
    }


    /**
     * The base version only clears the deferred flag, so an override that skips super leaves
     * pendingRefresh set.
     */
    override fun onCardSelected(selected: Boolean) {
        pendingRefresh = false
    }

    /**
     * Example: if this is called before the fragment is attached, it only sets pendingRefresh, and
     * onViewInflated later calls onCardSelected(false).
     */
    fun selectFragmentByViewPager(refresh: Boolean = false) {
        if (isAdded()) {
            onCardSelected(refresh)
        } else {
            pendingRefresh = true
        }
    }

    fun clearPendingRefresh() {
        pendingRefresh = false
    }


    fun stopTts() {
        TtsManager.stop()
    }

    companion object

}
