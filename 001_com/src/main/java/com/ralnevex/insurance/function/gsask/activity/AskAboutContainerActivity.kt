/*
 * Runs a question-and-answer screen where the user asks by typing, by holding a voice button, by
 * tapping an earlier list entry or by picking a suggestion. Each question is stamped with a time,
 * stored as the presenter's pendingVoiceTime and passed to presenter.onVoiceProgress. The
 * presenter answers through showReply, which adds or updates list entries keyed by that time. Card
 * fragments stack in fl_content: showFragment pops the back stack and then addFragment hides the
 * topmost BaseFragment. mFragmentManager is set only in initData, and most input paths do nothing
 * while presenter.voiceSendTime is non-null.
 */
package com.ralnevex.insurance.function.gsask.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.widget.keyboard.KeyboardLayout
import com.ralnevex.common.widget.VoiceView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AskAboutVoiceAdapter
import com.ralnevex.insurance.function.gsask.fragment.GSCardContainerFragment
import com.ralnevex.insurance.function.gsask.mvp.AskAboutContainerPresenter
import com.ralnevex.insurance.function.gsask.widget.GsMainFrameLayout
import com.ralnevex.insurance.function.gsask.widget.MayAlsoAskView
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.widget.wave.WaveView
import com.ralnevex.insurance.customer.AskAboutArgs
import com.ralnevex.insurance.customer.AudioFocusManager
import com.ralnevex.insurance.customer.AudioPlayer
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DiscussView
import com.ralnevex.insurance.customer.KeyboardListener
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.NetworkUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.Selectable2 as Selectable
import com.ralnevex.insurance.customer.StatusHolder
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.VoiceEntity
import com.ralnevex.insurance.customer.ViewDismissCallback
import com.ralnevex.insurance.customer.isAppActive
import com.core.MainThreadUtils.postDelayed
import com.ralnevex.insurance.customer.ToastUtil.showToast
import com.ralnevex.lib_dimens.R as DimenR
import com.ralnevex.recognize.SpeechRecognizerManager as RecognizeManager
import kotterknife.bindView
import kotlin.properties.Delegates
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the presenter's DiscussView, the card fragment's listener, the click listener for its
 * own buttons and the callback target of the may-also-ask view.
 */
class AskAboutContainerActivity : BaseActivity<AskAboutContainerPresenter>(), DiscussView,
    GSCardContainerFragment.CardListener, View.OnClickListener, MayAlsoAskView.CallBackListener {
    /**
     * Stays null until initData, and until then addFragment, popFragmentStack and findCardFragment
     * do nothing and report no fragment.
     */
    private var mFragmentManager: FragmentManager? = null
    /**
     * Created on the first voice input and reused after that; each session adds it to
     * mKeyboardLayout and closeVoiceView removes it again.
     */
    private var voiceView: VoiceView? = null
    /**
     * Read by isStatusBarDarkText; no code in this class assigns it, so it stays false.
     */
    private var isBackBlack = false

    private val mIvShowKeyboard: ImageView? by bindView(R.id.iv_show_keyboard)
    private val mTvClose: TextView? by bindView(R.id.tv_close)
    private val mIvShowVoice: ImageView? by bindView(R.id.iv_show_voice)
    private val mTvSend: TextView? by bindView(R.id.tv_send)
    private val mEtQuestion: EditText? by bindView(R.id.editText)
    private val mLlAskStrategy: LinearLayout? by bindView(R.id.ll_ask_strategy)
    private val mKeyboardLayout: KeyboardLayout? by bindView(R.id.kl_root)
    private val mIvVoice: View? by bindView(R.id.iv_voice)
    private val mBottomVoice: FrameLayout? by bindView(R.id.bottom_voice)
    private val mVBottomKeyboard: View? by bindView(R.id.bottom_keyboard)
    private val mTouchInterceptor: View? by bindView(R.id.touchInterceptor)// 全屏背景透明，用于拦截触摸事件
    private val mShowBottomView: ImageView? by bindView(R.id.iv_show_bottom_view)
    private val mGsFrameLayout: GsMainFrameLayout? by bindView(R.id.mfl_view)
    private val mHintBottomView: ImageView? by bindView(R.id.iv_hint_bottom_view)
    private val mRvAskRecordList: RecyclerView? by bindView(R.id.rv_ask_record_list)
    private val mRecordMayAlsoAsk: MayAlsoAskView? by bindView(R.id.record_may_also_ask)
    private val mLavVoiceSendLoading: LottieAnimationView? by bindView(R.id.lav_voice_send_loading)
    private val mBixbyMicView: WaveView? by bindView(R.id.bmv)

    /**
     * Assigned in initView, and reading it earlier throws, so setRecordList, showReply and refresh
     * depend on initView having run.
     */
    private var mAdapter: AskAboutVoiceAdapter by Delegates.notNull()
    /**
     * Set through setClickUrl; the strategy row opens it only when it is non-null.
     */
    private var clickUrl: String? = null
    /**
     * Holds the last value passed to setLoading, so switchVoiceMode does not bring back the voice
     * button while loading.
     */
    private var isLoading = false
    // 上滑取消发送的距离阈值
    private var SWIPE_CLOSE_THRESHOLD = 0

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_gs_ask_main
    }

    override fun check2(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return isBackBlack
    }

    override fun createPresenter(): AskAboutContainerPresenter {
        return AskAboutContainerPresenter(this)
    }

    fun isVoiceEnabled(): Boolean = true

    /**
     * Does a non-final pop first. If a Selectable fragment reports itself selected, or a
     * back-stack entry could be popped, back is consumed and the bottom panel is closed if it is
     * open. Only when neither applies does the activity handle back normally.
     */
    override fun onBackPressed() {
        val hasFragment = popFragmentStack(false)
        if (hasFragment) {
            if (mGsFrameLayout != null) {
                if (mGsFrameLayout?.isOpen!!) {
                    mGsFrameLayout?.animateClose() // 打开的话收起来
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * ClickGuard.allowClick is checked before every branch, so a rejected click does nothing
     * whichever view was tapped.
     */
    override fun onClick(view: View) {
        when {
            !ClickGuard.allowClick() -> {}
            view == mTvClose -> finish()
            // The keyboard, voice-mode, send and strategy taps are all ignored while
            // presenter.voiceSendTime is non-null, the same test that isVoiceSending uses.
            view == mIvShowKeyboard -> {
                if (presenter?.voiceSendTime != null) {
                    return
                }
                KeyboardUtils.showKeyboard(mEtQuestion)
            }
            view == mIvShowVoice ->{
                if (presenter?.voiceSendTime != null) {
                    return
                }
                hideKeyboard()
            }
            // Empty input shows a tip and stops. Otherwise the text goes to sendQuestion with
            // isVoice left at its default of true, and then the field is cleared and the keyboard
            // hidden.
            view == mTvSend -> {
                if (presenter?.voiceSendTime != null) {
                    return
                }
                val content = mEtQuestion?.text
                if (content != null && content.isEmpty()) {
                    ToastUtil.show(this@AskAboutContainerActivity.getString(R.string.br_m_insurance_feedback_word_empty_tip))
                    return
                }
                sendQuestion(content.toString())
                mEtQuestion?.setText("")
                hideKeyboard()
            }
            view == mShowBottomView -> {
                mGsFrameLayout?.animateOpen()
            }
            view == mHintBottomView -> {
                mGsFrameLayout?.animateClose()
            }
            view == mLlAskStrategy -> {
                if (presenter?.voiceSendTime != null) {
                    return
                }
                val url = clickUrl
                if (url != null) {
                    UrlRouter.openUrl(this, url)
                }
            }
        }
    }

    /**
     * closeVoiceView returns early whenever isFinishing is true. The presenter is torn down before
     * the base class runs its own onDestroy.
     */
    override fun onDestroy() {
        closeVoiceView()
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Speech output stops whenever the activity leaves the foreground.
        TtsManager.stop()
    }

    fun setCloseVisible(visible: Boolean) {
        mTvClose?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Pops with ultimate true, which skips the Selectable check, so hasFragment is true only when
     * a back-stack entry was popped. In that case it retries after 300 ms, and every retry pops
     * one more entry. For example, two entries give pop, a 300 ms wait, pop, another 300 ms wait,
     * and then the add.
     */
    fun showFragment(fragment: Fragment, addToBack: Boolean, tag: String?) {
        val hasFragment = popFragmentStack(true)
        if (hasFragment) {
            postDelayed({ showFragment(fragment, addToBack, tag) }, 300)
        } else {
            addFragment(fragment, addToBack, tag)
        }
    }

    fun setClickUrl(url: String) {
        clickUrl = url
    }

    /**
     * If the top BaseFragment is a GSCardContainerFragment that is still added, the bundle is
     * applied to it in place. Otherwise a new card fragment is built, and the stack is cleared
     * first when the top fragment is a detached card container. removeStack is passed on as
     * addToBack, so true puts the transaction on the back stack.
     */
    fun showCardFragment(bundle: Bundle, removeStack: Boolean) {
        val cardFragment = findCardFragment()
        if (cardFragment is GSCardContainerFragment && cardFragment.isAdded) {
            AskAboutArgs.setupCardContainer(cardFragment, bundle)
        } else {
            if (cardFragment is GSCardContainerFragment) {
                clearFragmentStack()
            }
            val fragment = GSCardContainerFragment.buildFragment(bundle)
            showFragment(fragment, removeStack, null)
        }
    }

    fun setShowKeyboardVisible(visible: Boolean) {
        mIvShowKeyboard?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Stamps the question with the current wall-clock time, stores it as pendingVoiceTime and
     * hands it to onVoiceProgress with the third argument true. showReply later matches list
     * entries by this same time. The call is ignored while voiceSendTime is non-null.
     */
    fun sendQuestion(question: String, isVoice: Boolean = true) {
        if (presenter?.voiceSendTime != null) {
            return
        }
        val now = System.currentTimeMillis()
        presenter?.pendingVoiceTime = now
        presenter?.onVoiceProgress(now, question, true, isVoice)
    }

    /**
     * Works like sendQuestion, but the timestamp comes from DateFormatUtils.currentMillis and the
     * fourth argument is left to the presenter's default.
     */
    override fun onSelected(content: String) {
        if (presenter?.voiceSendTime != null) {
            return
        }
        val now = DateFormatUtils.currentMillis()
        presenter?.pendingVoiceTime = now
        presenter?.onVoiceProgress(now, content, true)
    }

    /**
     * Adds the fragment into fl_content and hides only the last BaseFragment in the manager's
     * list, so fragments of other types stay visible. Nothing happens before initData sets the
     * manager. commitAllowingStateLoss lets this run after state has been saved, but then the
     * change can be lost if the activity is restored.
     */
    fun addFragment(fragment: Fragment, removeStack: Boolean, tag: String?) {
        val manager = mFragmentManager
        if (manager != null) {
            val fragments = manager.fragments
            val transaction = manager.beginTransaction()
            if (tag == null) {
                transaction.add(R.id.fl_content, fragment)
            } else {
                transaction.add(R.id.fl_content, fragment, tag)
            }
            // fragments was read before this transaction commits, so the new fragment is never the
            // one that gets hidden.
            if (!fragments.isNullOrEmpty()) {
                for (i in fragments.indices.reversed()) {
                    val preFragment = fragments[i]
                    if (preFragment is BaseFragment<*>) {
                        transaction.hide(preFragment)
                        break
                    }
                }
            }
            if (removeStack) {
                transaction.addToBackStack(null)
            }
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * EventBus delivers this event on the main thread. Status 1 stops all audio playback and gives
     * up audio focus; any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSessionEvent(event: StatusHolder) {
        if (event.status == 1) {
            AudioPlayer.stopAll()
            AudioFocusManager.abandonAudioFocus()
        }
    }

    /**
     * With ultimate false, any selected Selectable fragment counts as handled and nothing is
     * popped; otherwise one back-stack entry is popped. When something was handled, speech stops
     * and the top BaseFragment is shown again, which undoes the hide done in addFragment. Returns
     * false when there was nothing to do or the manager is not set yet.
     */
    fun popFragmentStack(ultimate: Boolean): Boolean {
        var hasFragment = false
        val manager = mFragmentManager
        if (manager != null) {
            val fragments = manager.fragments
            if (!ultimate) { // 非彻底关闭
                for (fragment in fragments) {
                    if (fragment is Selectable) {
                        if (fragment.isSelected()) {
                            hasFragment = true
                        }
                    }
                }
            }
            if (!hasFragment) {
                if (manager.backStackEntryCount > 0) {
                    // 清除掉最后一个fragment并显示出倒数第二的fragment
                    manager.popBackStackImmediate()
                    hasFragment = true
                }
            }
            if (hasFragment) { // 恢复最后一个Fragment
                TtsManager.stop()
                val card = findCardFragment()
                val transaction = manager.beginTransaction()
                if (card != null) {
                    transaction.show(card)
                }
                transaction.commitAllowingStateLoss()
            }
        }
        return hasFragment
    }

    /**
     * Maps the raw volume onto four levels: below 200 gives 1, below 500 gives 10, below 800 gives
     * 20, and anything higher gives 30. For example, a volume of 650 becomes 20.
     */
    private val mVolumeCallback = VoiceView.VolumeCallback { volume: Int ->
        val progress = if (volume < 200) 1 else if (volume < 500) 10 else if (volume < 800) 20 else 30
        mBixbyMicView?.setVolume(progress.toFloat())
    }

    /**
     * Restores the idle UI: hides the wave, and shows the keyboard and close buttons. If a voice
     * view exists, it shows the voice button again (unless loading) and detaches the voice view
     * from the keyboard layout, keeping the instance for later reuse.
     */
    private fun closeVoiceView() {
        if (isFinishing) { // Activity已经退出，不再响应任何事件
            return
        }
        mBixbyMicView?.visibility = View.GONE
        setShowKeyboardVisible(true)
        setCloseVisible(true)
        if (voiceView != null) {
            switchVoiceMode(true)
            mKeyboardLayout?.removeView(voiceView)
        }
    }

    /**
     * Called when the finger lifts after swiping past the threshold. It cancels and then closes
     * the voice view but does not detach it from the layout.
     */
    private fun releaseVoice() {
        if (voiceView != null) {
            voiceView!!.cancel()
            voiceView!!.close()
        }
    }

    /**
     * Replaces the whole list contents; initView must have run first.
     */
    fun setRecordList(list: MutableList<VoiceEntity>) {
        mAdapter.setData(list)
    }

    /**
     * With no network, it shows and speaks a tip; with the recognizer disconnected, it shows a
     * restart tip. Otherwise closeVoiceView runs first, so any earlier voice view is detached
     * before being added again. The new timestamp becomes both pendingVoiceTime and the voice
     * view's creation time.
     */
    private fun startVoiceInput() {
        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
            ToastUtil.show(this@AskAboutContainerActivity.getString(R.string.br_m_insurance_br_voice_hint3))
            TtsManager.speakOnce(
                InsuranceApplication.application,
                this@AskAboutContainerActivity.getString(R.string.br_m_insurance_br_voice_hint3)
            )
        } else if (!RecognizeManager.getInstance().isServiceConnected) {
            ToastUtil.showRes(R.string.br_voice_service_restart_tip)
        } else {
            closeVoiceView()
            val now = DateFormatUtils.currentMillis()
            presenter?.pendingVoiceTime = now
            mIvVoice?.visibility = View.GONE
            if (voiceView == null) {
                voiceView = VoiceView(
                    this, now, mCloseCallback, mCancelInputCallback, mContentCallback,
                    mShowErrorCallback, mVolumeCallback, mVoiceCanSendCallback,
                    mCheckVoiceLengthCallback, mKeywordsEmptyCallback, mSendVoiceDataCallback
                )
            } else {
                voiceView?.setCreateTime(now)
            }
            // The voice view covers the keyboard layout at full size until closeVoiceView removes
            // it.
            mKeyboardLayout?.addView(voiceView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            mBixbyMicView?.visibility = View.VISIBLE
            setShowKeyboardVisible(false)
            setCloseVisible(false)
        }
    }

    private val mCloseCallback = VoiceView.CloseCallback { closeVoiceView() }

    /**
     * A cancelled input is reported to the presenter with the session timestamp and empty content.
     */
    private val mCancelInputCallback = VoiceView.CancelCallback {
        presenter?.onVoiceProgress(it, "", true)
    }

    /**
     * Recognized text reaches the presenter 200 ms later, through the main-thread postDelayed
     * helper.
     */
    private val mContentCallback = VoiceView.ContentCallback { time, content, isLongVoice ->
        postDelayed({
            presenter?.onVoiceProgress(time, content, isLongVoice)
        }, 200)
    }

    /**
     * status and content are not used here; the tip is shown as a toast and also spoken.
     */
    private val mShowErrorCallback = VoiceView.ShowErrorCallback { status, tips, content ->
        ToastUtil.show(tips)
        TtsManager.speakOnce(InsuranceApplication.application, tips)
    }

    /**
     * This callback and the next three are lazy, but all four are read when the first VoiceView is
     * built. Each one forwards to insuranceClient.
     */
    private val mVoiceCanSendCallback: VoiceView.VoiceCanSendCallback by lazy {
        object : VoiceView.VoiceCanSendCallback {
            override fun invoke(): Boolean {
                return InsuranceApplication.insuranceClient.canSendVoice()
            }
        }
    }

    private val mCheckVoiceLengthCallback: VoiceView.CheckVoiceLengthCallback by lazy {
        object : VoiceView.CheckVoiceLengthCallback {
            override fun onCheckVoiceLength(content: String): Boolean {
                return InsuranceApplication.insuranceClient.checkVoiceLength(content)
            }
        }
    }

    private val mKeywordsEmptyCallback: VoiceView.KeywordsEmptyCallback by lazy {
        object : VoiceView.KeywordsEmptyCallback {
            override fun isEmpty(): Boolean {
                return InsuranceApplication.insuranceClient.isKeywordsEmpty()
            }
        }
    }

    private val mSendVoiceDataCallback: VoiceView.SendVoiceDataCallback by lazy {
        object : VoiceView.SendVoiceDataCallback {
            override fun invoke() {
                InsuranceApplication.insuranceClient.stopRecognize()
            }
        }
    }

    /**
     * Wires the click listeners, builds the adapter and list, tracks the soft keyboard, and sets
     * touch rules for the full-screen interceptor and the bottom panel.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        mIvShowKeyboard?.setOnClickListener(this)
        mTvClose?.setOnClickListener(this)
        mIvShowVoice?.setOnClickListener(this)
        mTvSend?.setOnClickListener(this)
        mLlAskStrategy?.setOnClickListener(this)
        mShowBottomView?.setOnClickListener(this)
        mHintBottomView?.setOnClickListener(this)
        // The adapter gets a callback that returns voiceSendTime, and an item-click handler. A
        // click resends an entry as text (isVoice false) only if its status is 0, the value
        // showReply gives finished entries, and only if nothing is being sent.
        mAdapter = AskAboutVoiceAdapter(object : ViewDismissCallback<Long?> {
            override fun invoke() = presenter?.voiceSendTime
        }, onItemClick@{ position ->
            if (position < 0 || !ClickGuard.allowClick()) {
                return@onItemClick
            }
            val entity = mAdapter.getItem(position)
            if (entity != null) {
                if (entity.status == 0) {
                    if (presenter?.voiceSendTime == null) {
                        sendQuestion(entity.content, false)
                    }
                }
            }
        })
        val layoutManager = LinearLayoutManager(this)
        mRvAskRecordList?.layoutManager = layoutManager
        mRvAskRecordList?.adapter = mAdapter
        // When the keyboard shows, the text bar is lifted by params as its bottom margin and takes
        // the place of the voice bar; when the keyboard hides, the voice bar returns. The cast
        // requires bottom_keyboard's parent to be a RelativeLayout.
        setKeyboardListener(object : KeyboardListener {
            override fun onResult(show: Boolean, params: Int) {
                val bottomKeyboard = mVBottomKeyboard
                if (bottomKeyboard != null) {
                    val layoutParams = bottomKeyboard.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.bottomMargin = params
                    bottomKeyboard.setLayoutParams(layoutParams)
                }
                mVBottomKeyboard?.visibility = if (show) View.VISIBLE else View.GONE
                mBottomVoice?.visibility = if (show) View.GONE else View.VISIBLE
            }
        })

        // 点击非输入框聚焦状态隐藏键盘
        mTouchInterceptor?.setOnTouchListener { _, event ->
            val bottomKeyboard = mVBottomKeyboard
            // While the text bar is hidden, the interceptor returns false and lets touches
            // through. While it is shown, every touch is consumed and the keyboard is hidden on
            // ACTION_UP. A missing bar view is handled as if it were shown.
            if (bottomKeyboard != null && bottomKeyboard.visibility != View.VISIBLE) {
                false
            } else {
                if (event.action == MotionEvent.ACTION_UP) {
                    hideKeyboard()
                }
                true
            }
        }
        // shouldIntercept reports whether the raw screen point lies inside the list's on-screen
        // rectangle. For example, a list at (0,400) sized 1080x800 contains y=900 but not y=1300.
        // With no list, the rectangle is empty and contains nothing.
        mGsFrameLayout?.setMainBottomTargetListener(object : GsMainFrameLayout.MainBottomTargetListener {
            override fun shouldIntercept(ev: MotionEvent): Boolean {
                // 判断触摸点是否在问答记录列表内
                val x = ev.rawX
                val y = ev.rawY
                val location = IntArray(2)
                mRvAskRecordList?.getLocationOnScreen(location)

                val recyclerviewWidth = mRvAskRecordList?.width ?: 0
                val recyclerviewHeight = mRvAskRecordList?.height ?: 0
                val recyclerviewRect = RectF(
                    location[0].toFloat(),
                    location[1].toFloat(),
                    (location[0] + recyclerviewWidth).toFloat(),
                    (location[1] + recyclerviewHeight).toFloat()
                )
                return recyclerviewRect.contains(x, y)
            }

            // Lets the panel ask whether the list can still scroll in the given direction; with no
            // list, the answer is false.
            override fun canScrollVertically(direction: Int): Boolean {
                return mRvAskRecordList?.canScrollVertically(direction) ?: false
            }

        })
    }

    /**
     * Starting a load swaps the voice button for the animation only if the button is visible at
     * that moment. Ending a load always hides the animation and shows the button again.
     */
    override fun setLoading(loading: Boolean) {
        isLoading = loading
        if (!loading) {
            mLavVoiceSendLoading?.visibility = View.GONE
            mLavVoiceSendLoading?.cancelAnimation()
            mIvVoice?.visibility = View.VISIBLE
        } else {
            if (mIvVoice?.visibility == View.VISIBLE) {
                mLavVoiceSendLoading?.visibility = View.VISIBLE
                mLavVoiceSendLoading?.playAnimation()
                mIvVoice?.visibility = View.GONE
            }
        }
    }

    fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(this)
        mEtQuestion?.clearFocus()
    }

    /**
     * Incoming arguments close the bottom panel if it is open and then show the card built from
     * them, with the transaction added to the back stack.
     */
    override fun handleArguments(args: Bundle) {
        // 列表收起
        if (mGsFrameLayout != null) {
            if (mGsFrameLayout?.isOpen!!) {
                mGsFrameLayout?.animateClose()
            }
        }
        showCardFragment(args, true)
    }

    /**
     * Returns the last BaseFragment of any subclass in the manager's list, or null when there is
     * none or the manager is not set. Callers check whether it is a card container.
     */
    fun findCardFragment(): Fragment? {
        var mainFragment: Fragment? = null
        val manager = mFragmentManager
        if (manager != null) {
            val fragments = manager.fragments
            if (!fragments.isNullOrEmpty()) {
                for (i in fragments.indices.reversed()) {
                    val preFragment = fragments[i]
                    if (preFragment is BaseFragment<*>) {
                        mainFragment = preFragment
                        break
                    }
                }
            }
        }
        return mainFragment
    }

    /**
     * Keeps the list keyed by timestamp. Finished empty content removes the last entry if it has
     * this time. A last entry with the same time is updated in place, with status 1 while the
     * reply is streaming and 0 when finished. A new time first drops a last entry still at status
     * 1 and then appends. Example: time 5 "Hi" unfinished, then time 5 "Hi there" finished,
     * updates one row; time 6 then adds a second row.
     */
    override fun showReply(time: Long, content: String, finish: Boolean) {
        if (finish && content.isEmpty()) {
            if (mAdapter.itemCount > 0) {
                val lastPosition = mAdapter.itemCount - 1
                val preEntity = mAdapter.getItem(lastPosition)
                if (preEntity != null && preEntity.time == time) {
                    mAdapter.notifyItemRemoved(lastPosition)
                    mAdapter.data.remove(preEntity)
                }
            }
            return
        }
        if (!mAdapter.isEmpty() && mAdapter.getItem(mAdapter.itemCount - 1).time == time) {
            val preEntity = mAdapter.getItem(mAdapter.itemCount - 1)
            preEntity.content = content
            preEntity.status = if (!finish) 1 else 0
            mAdapter.notifyItemChanged(mAdapter.itemCount - 1)
        } else {
            // 比较上一条 临时状态的数据决定是否删除
            if (mAdapter.itemCount - 1 >= 0) {
                val preLastEntity = mAdapter.getItem(mAdapter.itemCount - 1)
                if (preLastEntity != null) {
                    if (preLastEntity.time != time && preLastEntity.status == 1) {
                        mAdapter.notifyItemRemoved(mAdapter.itemCount - 1)
                        mAdapter.data.remove(preLastEntity)
                    }
                }
            }
            val entity = VoiceEntity(
                time, content,
                if (!finish) 1 else 0
            )
            mAdapter.addItem(entity, mAdapter.itemCount)
            // The scroll is posted so that the list has the new row before it scrolls; the target
            // position is read when the post runs.
            mRvAskRecordList?.post {
                if (mRvAskRecordList != null) {
                    mRvAskRecordList?.scrollToPosition(mAdapter.itemCount - 1)
                }
            }
        }
    }

    /**
     * true shows the voice button (unless loading) and makes the voice view visible; false hides
     * both.
     */
    fun switchVoiceMode(isShowSendText: Boolean) {
        if (isShowSendText) {
            if (!isLoading) {
                mIvVoice?.visibility = View.VISIBLE
            }
        } else {
            mIvVoice?.visibility = View.GONE
        }
        voiceView?.setVisibility(if (isShowSendText) View.VISIBLE else View.GONE)
    }

    /**
     * Must run before any of the fragment helpers do anything. It sets the manager and shows the
     * card from AskAboutArgs.buildTypeBundle(1) without adding it to the back stack. It then
     * computes the swipe threshold, installs the hold-to-talk listener and loads the suggestions.
     */
    override fun initData(bundle: Bundle?) {
        mFragmentManager = supportFragmentManager
        val strategyBundle = AskAboutArgs.buildTypeBundle(1)
        showCardFragment(strategyBundle, false)
        SWIPE_CLOSE_THRESHOLD = resources.getDimensionPixelSize(DimenR.dimen.x100)
        // Handles hold-to-talk. DOWN starts a session. MOVE marks the input as cancelled once the
        // finger is more than SWIPE_CLOSE_THRESHOLD pixels above where it went down. UP then
        // releases or hides the voice view. Example: with a 100 px threshold, down at y=900 and a
        // move to y=780 gives 120 > 100, so lifting cancels.
        mIvVoice?.setOnTouchListener(object : View.OnTouchListener {
            private var startY = 0f // 按下时的Y坐标
            private var cancel = false // 是否取消发送
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Returning false on DOWN, while sending or while permission is missing,
                        // means the MOVE and UP events of this gesture are not delivered here.
                        if (presenter?.voiceSendTime != null) {
                            return false
                        }
                        // Without RECORD_AUDIO, a runtime request starts instead. On grant, the
                        // recognizer service is connected, but the user has to press again to
                        // talk.
                        if (!AndPermission.hasPermissions(this@AskAboutContainerActivity, "android.permission.RECORD_AUDIO")) {
                            AndPermission.with(this@AskAboutContainerActivity).runtime()
                                .permission("android.permission.RECORD_AUDIO")
                                .onDenied {
                                    showToast(com.ralnevex.common.R.string.br_record_audio_permission_deny)
                                }.onGranted {
                                    RecognizeManager.getInstance().connectService()
                                }.start()
                            return false
                        }
                        // A press rejected by ClickGuard is still consumed, but no input is
                        // started.
                        if (!ClickGuard.allowClick()) {
                            return true
                        }
                        TtsManager.stop()
                        cancel = false
                        startY = event.y
                        startVoiceInput()
                        v.performClick()
                    }
                    MotionEvent.ACTION_UP -> {
                        // UP and MOVE do nothing until a voice view has been created.
                        if (voiceView == null) {
                            return true
                        }
                        if (cancel) {
                            releaseVoice()
                        } else {
                            // Without a cancel, the voice view is only hidden and not released.
                            voiceView!!.hide()
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (voiceView == null) {
                            return true
                        }
                        val currentY = event.y
                        if (startY - currentY > SWIPE_CLOSE_THRESHOLD) {
                            cancel = true
                            voiceView!!.updateHint(true)
                        } else {
                            cancel = false
                            voiceView!!.updateHint(false)
                        }
                    }
                }
                return true
            }
        })
        // Loads the suggestions and registers this activity as the view's callback listener.
        mRecordMayAlsoAsk?.loadData()
        mRecordMayAlsoAsk?.setCallBackListener(this)
    }

    /**
     * Makes a single pop with ultimate true, which removes at most one back-stack entry and
     * ignores Selectable fragments.
     */
    override fun clearFragmentStack() {
        popFragmentStack(true)
    }

    fun setKeyboardListener(listener: KeyboardListener) {
        mKeyboardLayout?.setKeyboardListener(listener)
    }

    /**
     * This is the same non-null test that guards every input path in this class.
     */
    fun isVoiceSending(): Boolean {
        return presenter?.voiceSendTime != null
    }

    /**
     * Rebinds every row of the list from the adapter's current data.
     */
    override fun refresh() {
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Opens the screen only when isAppActive reports the app as active; otherwise it shows a
         * default tip. No FLAG_ACTIVITY_NEW_TASK is added, so context has to be able to start an
         * activity without it.
         */
        fun start(context: Context) {
            val isActive: Boolean = isAppActive(BrBaseModuleApplication.getInstance())
            if (isActive) {
                val intent = Intent(context, AskAboutContainerActivity::class.java)
                context.startActivity(intent)
            } else {
                ToastUtil.showDefaultTip()
            }
        }
    }

}
