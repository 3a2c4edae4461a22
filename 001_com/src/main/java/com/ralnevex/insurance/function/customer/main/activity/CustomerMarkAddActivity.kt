/*
 * Hosts a screen for writing a single-line note of at most 100 characters, typed or dictated by
 * holding a microphone view. When launched with a customer entity it switches to a custom title
 * and hides the voice controls; otherwise the voice area is shown. Pressing the microphone checks
 * the record permission, opens the voice panel and creates a fresh CustomerReminderVoiceView in
 * the container. Dragging upward past cancelDistance turns the release into a cancel. A finished
 * transcript is appended to markContent, which mirrors the text field, and Save hands the field
 * text to the presenter, whose view callbacks show a toast, return a result or close the screen.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.managerecord.widget.CustomerReminderVoiceView
import com.ralnevex.recognize.SpeechRecognizerManager as RecognizeManager
import com.ralnevex.widget.wave.WaveView
import com.ralnevex.insurance.customer.ClickGuard
import com.support.CustomerMarkPresenter
import com.util.DateFormatUtils
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.NetworkUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PhysiqueTestView
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.TtsManager
import kotterknife.bindView
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimenR

/**
 * 备注
 */
class CustomerMarkAddActivity : BaseActivity<CustomerMarkPresenter>(), PhysiqueTestView, View.OnClickListener {

    /**
     * Upward drag distance in pixels, loaded from the x100 dimension in initData, that a press
     * must exceed before releasing it cancels the recognition.
     */
    private var cancelDistance = 0
    /**
     * Holds the voice view created by startVoiceInput until releaseVoiceView removes it; touch
     * move and up events are ignored while it is null.
     */
    private var voiceView: CustomerReminderVoiceView? = null

    /**
     * Only read here, in showVoiceView, where true keeps the microphone view hidden when a voice
     * view is released.
     */
    var isVoiceFinished = false

    /**
     * Set to true in initView when the intent carries a customer_entity extra.
     */
    var isCustomerMode = false

    /**
     * Returned by isStatusBarDarkText.
     */
    var isEditable = false

    /**
     * Mirrors the field's text through the TextWatcher, so a voice result is appended to whatever
     * the user has typed or left in the field.
     */
    private var markContent = ""

    companion object {
        /**
         * Passes customerId, which createPresenter reads back with -1 as the default.
         */
        fun start(activity: Activity, customerId: Long) {
            val intent = createIntent(activity, customerId)
            activity.startActivity(intent)
        }

        /**
         * Prefills the field with content; no customerId is sent, so the presenter receives -1,
         * and the saved text comes back through showWarning under "result_mark".
         */
        fun startForResult(activity: Activity, requestCode: Int, content: String?) {
            val intent = Intent(activity, CustomerMarkAddActivity::class.java)
            intent.putExtra("mark_content", content)
            activity.startActivityForResult(intent, requestCode)
        }

        private fun createIntent(activity: Activity, customerId: Long) =
            Intent(activity, CustomerMarkAddActivity::class.java)
                    .putExtra("customerId", customerId)
    }

    private val mClose: TextView? by bindView(id = R.id.close)
    private val mContainer: FrameLayout? by bindView(id = R.id.container)

    //输入框
    private val mEditText: EditText? by bindView(id = R.id.editText)

    private val mLimit: TextView? by bindView(id = R.id.limit)
    private val mSave: TextView? by bindView(id = R.id.save)

    //标题
    private val mTitle: TextView? by bindView(android.R.id.text1)

    private val mLlPop: LinearLayout? by bindView(id = R.id.ll_pop)
    private val mRlVoice: RelativeLayout? by bindView(id = R.id.rl_voice)
    private val mTvClose: TextView? by bindView(id = R.id.tv_close)
    private val mTvContent: TextView? by bindView(id = R.id.tv_content)
    private val mTvSpeakContent: TextView? by bindView(id = R.id.tv_speak_content)
    private val mFlVoice: FrameLayout? by bindView(id = R.id.fl_voice)
    private val mBixbyMicView: WaveView? by bindView(id = R.id.bmv)
    private val mIvVoice: View? by bindView(id = R.id.iv_voice)
    private val mTvTitle: TextView? by bindView(id = R.id.tv_title)

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_customer_mark_add
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return isEditable
    }

    /**
     * The presenter gets the customer id, or -1 when absent, and the optional parcelled customer
     * entity.
     */
    override fun createPresenter() = CustomerMarkPresenter(this, this.intent.getLongExtra("customerId", -1), customerEntity = this.intent.getParcelableExtra("customer_entity"))

    override fun check2() = false


    /**
     * The customer_entity extra selects customer mode: custom title and both voice areas hidden;
     * otherwise the voice button area is shown.
     */
    override fun initView() {
        if (intent.hasExtra("customer_entity")) {
            mTitle?.setText(R.string.br_m_insurance_customer_manage_status_custom_title)
            isCustomerMode = true
            mRlVoice?.visibility = View.GONE
            mFlVoice?.visibility = View.GONE
        } else {
            mFlVoice?.visibility = View.VISIBLE
        }
        // 拦截容器上的点击
        mContainer?.setOnClickListener { }

        // Unspecified or none editor actions hide the keyboard and are consumed; every other
        // action returns false and keeps its default handling.
        mEditText?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_NONE) {
                //按一下就关闭键盘
                KeyboardUtils.hide(this)
                return@setOnEditorActionListener true
            }
            false
        }
        // Inserted text that contains a line break comes back with all "\n" removed, while null
        // keeps the input unchanged; the length filter that follows then caps the field at 100, so
        // pasting "a\nb" inserts "ab".
        mEditText?.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val content = source.toString()
            return@InputFilter if (content.contains(("\n"), true)) {
                //去掉换行符
                content.replace("\n", "")
            } else null
        }, InputFilter.LengthFilter(100))
        mEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // markContent follows the field, so clearing the field empties it, and the next
                // voice result is appended to what the field holds.
                if (s?.isNotEmpty() == true) {
                    markContent = mEditText?.text.toString()
                } else {
                    markContent = ""
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // The counter is refreshed after every change, including the setText calls made by
                // voice results.
                mLimit?.text = getString(R.string.br_m_insurance_customer_follow_limit, mEditText?.text?.length)
            }
        })
        // Setting the prefill text fires the watcher, so markContent and the counter start out
        // matching the field.
        val contentExtra = intent.getStringExtra("mark_content")
        if (contentExtra.isNullOrEmpty()) {
            mEditText?.setText("")
        } else {
            mEditText?.setText(contentExtra)
        }
        mTvClose?.setOnClickListener(this)
        mSave?.setOnClickListener(this)
        mClose?.setOnClickListener(this)

    }

    override fun initData(savedInstanceState: Bundle?) {
        cancelDistance = resources.getDimensionPixelSize(DimenR.dimen.x100)
        mIvVoice?.setOnTouchListener(object : View.OnTouchListener {
            var isCancel = false
            var startY = 0f


            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Without RECORD_AUDIO the permission is requested and false is returned,
                        // so this press does nothing more and the user must press again after
                        // granting it.
                        if (!AndPermission.hasPermissions(this@CustomerMarkAddActivity, Manifest.permission.RECORD_AUDIO)) {
                            AndPermission.with(this@CustomerMarkAddActivity).runtime().permission(Manifest.permission.RECORD_AUDIO)
                                    .rationale { _, _, _ -> ToastUtil2.show(this@CustomerMarkAddActivity, CommonR.string.br_record_audio_permission_deny) }
                                    .onDenied { _ ->
                                        voiceView?.releaseListener()
                                    }.start()
                            return false
                        }
                        // If ClickGuard rejects the press, neither startY nor isCancel is reset
                        // and no voice view is created.
                        if (ClickGuard.allowClick()) {
                            TtsManager.stop()
                            if (mRlVoice?.visibility == View.GONE) {
                                showPanel(true)
                            }
                            isCancel = false
                            startY = event.y
                            startVoiceInput()
                            v.performClick();
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (voiceView != null) {
                            val y = event.y
                            // Touch y grows downward, so with cancelDistance 100 a press at y=500
                            // dragged to y=380 gives 120 > 100 and shows the cancel hint; moving
                            // back below the threshold clears it again.
                            if (startY - y > cancelDistance) {
                                isCancel = true
                                voiceView?.updateHint(true)
                            } else {
                                isCancel = false
                                voiceView?.updateHint(false)
                            }
                            //滑动取消
                        }

                    }
                    // A normal release calls stop so the voice view can deliver its final text
                    // through ContentCallback; a cancel release discards it and closes the panel.
                    MotionEvent.ACTION_UP -> {
                        if (voiceView != null) {
                            if (isCancel) {
                                //滑动取消
                                stopVoice()
                            } else {
                                voiceView?.stop()
                            }
                        }
                    }
                }

                // Every event reaching here is consumed, so the view keeps receiving the move and
                // up events of the gesture.
                return true
            }
        })
    }


    override fun onBackPressed() {
        // The voice panel counts as open whenever mRlVoice is not GONE; a missing view counts as
        // closed.
        val isOpen = mRlVoice?.let { it.visibility != View.GONE }
                ?: false
        if (isOpen) {
            showPanel(false)
        } else
            finish()
    }

    /**
     * A click rejected by ClickGuard is dropped; the close button routes through onBackPressed, so
     * it closes an open panel before it finishes the screen.
     */
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) {
            return
        }
        if (v == mTvClose) {
            showPanel(false)
        } else if (v == mSave) {
            // The typed content is reported to EventTracker before the presenter is asked to save
            // it.
            EventTracker.trackEventMap(100258,
                    mapOf("content" to mEditText?.text.toString()))
            presenter?.saveContent(mEditText?.text.toString())
        } else if (v == mClose) {
            onBackPressed()
        }
    }

    /**
     * Opening fades the voice panel in over 200 ms and hides mLlPop; closing fades it out, shows
     * mLlPop again, restores title and hint and clears the interim transcript.
     */
    private fun showPanel(isOpen: Boolean) {
        if (isOpen) {
            val animation = AlphaAnimation(0.0f, 1.0f)
            animation.duration = 200
            animation.fillAfter = true
            mRlVoice?.startAnimation(animation)
            mRlVoice?.visibility = View.VISIBLE
            mLlPop?.visibility = if (!isOpen) View.VISIBLE else View.GONE
        } else {
            val animation = AlphaAnimation(1.0f, 0.0f)
            animation.duration = 200
            animation.fillAfter = true
            mRlVoice?.startAnimation(animation)
            mRlVoice?.visibility = View.GONE
            mLlPop?.visibility = if (isOpen) View.GONE else View.VISIBLE
            mTvTitle?.visibility = View.VISIBLE
            mTvContent?.visibility = View.VISIBLE
            mTvSpeakContent?.visibility = View.GONE
            mTvSpeakContent?.text = ""
        }
    }

    /**
     * Presenter callback that shows the limit tip toast.
     */
    override fun showEmptyView() {
        ToastUtil.showRes(R.string.br_m_insurance_customer_follow_limit_tip)
    }

    /**
     * Returns the given text as "result_mark" with RESULT_OK and finishes, which is how
     * startForResult callers receive the note.
     */
    override fun showWarning(warn: String?) {
        val intent = Intent()
        intent.putExtra("result_mark", warn)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The message argument is ignored; a fixed success string is shown and the screen finishes.
     */
    override fun showToast(msg: String?) {
        ToastUtil.showSuccess(getString(R.string.br_m_insurance_follow_success))
        finish()
    }

    /**
     * Presenter callback that shows the empty-word tip toast and does not display any progress.
     */
    override fun showLoading() {
        ToastUtil.showRes(R.string.br_m_insurance_feedback_word_empty_tip)
    }

    /**
     * Finishes the screen.
     */
    override fun hideLoading() {
        finish()
    }

    /**
     * Skipped while finishing; otherwise hides the wave, restores the microphone view and detaches
     * and drops any current voice view.
     */
    private fun releaseVoiceView() {
        if (!isFinishing) {
            mBixbyMicView?.visibility = View.GONE
            if (voiceView != null) {
                showVoiceView()
                voiceView?.releaseListener()
                mContainer?.removeView(voiceView)
                voiceView = null
            }
        }
    }

    /**
     * Voice input needs a network and a connected recognizer service, and each failure is reported
     * by toast, and for the network also by speech, before returning.
     */
    private fun startVoiceInput() {
        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
            ToastUtil.show(getString(R.string.br_m_insurance_br_voice_hint3))
            TtsManager.speakOnce(InsuranceApplication.application, getString(R.string.br_m_insurance_br_voice_hint3))
            return
        }
        //判断语音识别服务是否已初始化
        if (!RecognizeManager.getInstance().isServiceConnected) {
            //未初始化Toast提示
            ToastUtil.showRes(R.string.br_voice_service_restart_tip)
            return
        }

        //因为要输入新的，所以把之前的listener释放
        releaseVoiceView()
        // The timestamp is handed to the voice view, which passes it back to these callbacks.
        var time = DateFormatUtils.currentMillis()
        mIvVoice?.visibility = View.GONE
        voiceView = CustomerReminderVoiceView(this, time,
                object : CustomerReminderVoiceView.CloseCallback {
                    override fun onClose(time: Long) {//语音界面关闭
                        releaseVoiceView()
                    }
                },
                object : CustomerReminderVoiceView.CancelCallback {
                    override fun onCancel(time: Long) {
                        // Empty content makes showContent a no-op, so a cancel leaves the panel as
                        // it is.
                        showContent(time,"",true)
                    }
                },
                object : CustomerReminderVoiceView.ContentCallback {
                    override fun onContentUpdate(time: Long, content: String, isFinish: Boolean) {//有返回的文字更新
                        showContent(time, content,isFinish)
                        // A non-empty final result closes the panel through onVoiceResult before
                        // its text is written into the field.
                        if (isFinish&&content.isNotEmpty()) {
                            onVoiceResult()
                        }
                        if (isFinish){
                            // With markContent "abc" and a 150-character transcript, the first 97
                            // characters are appended, giving 100; with an empty field 101
                            // characters are offered and the length filter trims them to 100.
                            if (content.length > 100) {
                                if (markContent!=""){
                                    mEditText?.setText(markContent+content.substring(0,100-markContent.length))
                                    // markContent is re-read from the field because the input
                                    // filters may have changed the text that was set.
                                    markContent = mEditText?.text.toString()
                                }else{
                                    mEditText?.setText(content.substring(0,101))
                                    markContent = mEditText?.text.toString()
                                }
                            } else {
                                // A short transcript is appended whole; if the combined text
                                // exceeds 100, the length filter cuts off the excess.
                                if (markContent!=""){
                                    mEditText?.setText(markContent+content)
                                    markContent = mEditText?.text.toString()
                                }else{
                                    mEditText?.setText(content)
                                    markContent = mEditText?.text.toString()
                                }
                            }
                            // The caret is placed at the end and focus is kept, while the keyboard
                            // stays hidden.
                            mEditText?.setSelection(markContent.length)
                            mEditText?.requestFocus()
                            KeyboardUtils.hide(this@CustomerMarkAddActivity)
                        }
                    }
                },
                object : CustomerReminderVoiceView.ErrorCallback {
                    override fun onError(code: Int, msg: String, msgId: String?) {
                        // Only the no-speech message also closes the panel; other errors keep it
                        // open for another try.
                        if (msg == getString(R.string.br_m_insurance_voice_no_speak)) {
                            ToastUtil.show(msg)
                            showPanel(false)
                        } else {
                            ToastUtil.show(msg)
                        }

                    }
                },
                object : CustomerReminderVoiceView.VolumeCallback {
                    override fun onVolumeChanged(volume: Int) {//音量回调
                        // Maps raw volume to four wave levels, for example 150 gives 1, 350 gives
                        // 10, 650 gives 20 and 900 gives 30.
                        var level = 30
                        if (volume < 200) {
                            level = 1
                        } else if (volume < 500) {
                            level = 10
                        } else if (volume < 800) {
                            level = 20
                        } else {
                            level = 30
                        }
                        mBixbyMicView?.setVolume(level.toFloat())
                    }
                })
        // The voice view is attached to the container and the wave becomes visible for the new
        // recording.
        mContainer?.addView(voiceView)
        //之前隐藏了最上面的view，当用户点击说话，显示出来
        mBixbyMicView?.visibility = View.VISIBLE
    }

    /**
     * Restores the microphone view unless isVoiceFinished is set, and makes the current voice view
     * visible.
     */
    private fun showVoiceView() {
        if (!isVoiceFinished) {
            mIvVoice?.visibility = View.VISIBLE
        }
        voiceView?.visibility = View.VISIBLE
    }

    /**
     * Cancels recognition, closes the voice view and hides the panel, in that order.
     */
    private fun stopVoice() {
        voiceView?.cancel()
        voiceView?.close()
        showPanel(false)
    }

    fun onVoiceResult() {
        stopVoice()
    }

    /**
     * Only non-empty content replaces the title and hint with a preview, which is truncated to its
     * first 100 characters; time and isFinal are not used.
     */
    fun showContent(time: Long, content: String, isFinal: Boolean) {
        if (content.isNotEmpty()) {
            mTvTitle?.visibility = View.GONE
            mTvContent?.visibility = View.GONE
            mTvSpeakContent?.visibility = View.VISIBLE
            if (content.length>100){
                mTvSpeakContent?.text = content.substring(0,100)
            }else{
                mTvSpeakContent?.text = content
            }
        }
    }

}
