/*
 * Lets the user compose a reminder for one customer and write it into the system calendar. The
 * user picks a time in a picker activity, toggles preset tags and types text, or holds a mic
 * button to dictate. The recognizer's results come back through the CustomerReminderView
 * callbacks, which fill the time and text. Save joins the tags and text into one title and asks
 * for calendar permissions before inserting the event. reminderTime (-1 means unset), the
 * selection flags in tagList, voiceView and hasSaved are the state shared across these paths. The
 * two entry points decide the ending: either a result is returned to the caller, or the reminder
 * is recorded and a timeline event is posted.
 */
package com.ralnevex.insurance.function.customer.managerecord.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.managerecord.mvp.CustomerReminderPresenter
import com.ralnevex.insurance.function.customer.managerecord.widget.CustomerReminderVoiceView
import com.ralnevex.lib_dimens.R as DimenR
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.recognize.SpeechRecognizerManager as RecognizeManager
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import com.ralnevex.widget.flowlayout.TagFlowLayout
import com.ralnevex.widget.wave.WaveView
import com.core.ActivityStarter
import com.ralnevex.insurance.customer.CalendarUtils
import com.ralnevex.insurance.customer.ClickGuard as ClickUtils
import com.core.ColorUtils
import com.ralnevex.insurance.customer.MessageDialog as CommonDialog
import com.shared.ReminderView as CustomerReminderView
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.KeyboardUtils
import com.core.MainThreadUtils
import com.ralnevex.insurance.customer.EventBus as MessageBus
import com.ralnevex.insurance.customer.NetworkUtils
import com.shared.DialogHelper as PermissionGuide
import com.yanzhenjie.permission.AndPermission
import com.core.ReminderManager
import com.ralnevex.insurance.customer.ReminderTag
import com.ralnevex.insurance.customer.ScreenUtils
import com.core.TimeLineEvent
import com.core.TimeLineItem
import com.util.DateFormatUtils as TimeUtils
import com.ralnevex.insurance.customer.ToastHelper
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.TtsManager as VoicePlayer
import java.util.Calendar
import kotterknife.bindOptionalView

class CustomerReminderActivity : BaseActivity<CustomerReminderPresenter>(), CustomerReminderView, View.OnClickListener {

    companion object {
        /**
         * Standalone entry: passes only the name and customer id, so key_visit stays false and
         * saving ends by recording the reminder and posting a timeline event instead of returning
         * a result.
         */
        fun start(context: Context, name: String, customerId: Long) {
            ActivityStarter.start(
                context,
                Intent(
                    context,
                    CustomerReminderActivity::class.java
                ).putExtra("hhh", name).putExtra("key_id", customerId)
            )
        }

        /**
         * For-result entry used by the visit flow: it pre-fills the time, text and tags, and sets
         * key_visit so that a successful save returns those values via setResult. No key_id is
         * passed, so customerId stays 0.
         */
        fun launch(
            activity: Activity,
            requestCode: Int,
            tagAndContent: String?,
            tags: ArrayList<String>?,
            reminderTime: Long?,
            name: String
        ) {
            activity.startActivityForResult(
                Intent(activity, CustomerReminderActivity::class.java)
                    .putExtra("key_visit", true)
                    .putExtra("hhh", name)
                    .putExtra("reminder_time", reminderTime)
                    .putExtra("reminder_content", tagAndContent)
                    .putStringArrayListExtra("reminder_tags", tags), requestCode
            )
        }
    }

    // 用于区别“回访”页面启动
    private var isFromVisit: Boolean = false

    /**
     * Set in initData from the "hhh" extra, falling back to an empty string, and embedded in
     * quotes in the calendar event title.
     */
    private lateinit var mCustomerName: String

    /**
     * The recognizer view currently attached to mContainer, or null when no dictation is active;
     * the touch handler checks it to decide whether MOVE and UP events matter.
     */
    private var voiceView: CustomerReminderVoiceView? = null
    /**
     * Mirrors the last setLoading call; while true, showVoiceLayout leaves the mic button hidden
     * so it does not overlap the loading animation.
     */
    private var isLoading: Boolean = false

    // 移上阀值（超过此距离当作上移操作），不同手机适配
    private var voiceTopThreshold: Int = 0
    /**
     * Set only on a successful non-visit save, so a second tap on save cannot insert a duplicate
     * calendar event before finish takes effect.
     */
    var hasSaved: Boolean = false

    private var darkStatusBarText: Boolean = false

    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun isStatusBarDarkText(): Boolean = darkStatusBarText

    // mLlPop 完成布局后置为 true
    private var popLaidOut: Boolean = false
    /**
     * Milliseconds of the chosen reminder time; -1 means none chosen yet, which makes
     * checkAndSaveReminder open the picker instead of saving.
     */
    private var reminderTime: Long = -1
    /**
     * Read from key_id in initView and used as the owner of the stored reminder and of the posted
     * timeline event; it stays 0 when opened via launch.
     */
    var customerId: Long = 0
    private var densityOffset = -60f

    /**
     * The three preset tags, all starting unselected (0). Their select flag is the only record of
     * which tags the user chose, shared by the adapter, onTagSelected and checkAndSaveReminder.
     */
    private val tagList by lazy {
        arrayListOf(
            ReminderTag(
                getString(R.string.br_m_insurance_face_to_face),
                0
            ),
            ReminderTag(
                getString(R.string.br_m_insurance_to_here_install),
                0
            ),
            ReminderTag(
                getString(R.string.br_m_insurance_to_award_prizes),
                0
            )
        )
    }
    /**
     * Grey used for the unset time label and unselected tags; lazy because resources are only
     * reachable once the activity has a context.
     */
    private val color969696 by lazy { ContextCompat.getColor(this, CommonR.color.br_color_969696) }
    private val primaryColor by lazy {
        ColorUtils.getColor(
            this,
            R.color.br_color_335dff
        )
    }
    private val color323232 by lazy { ContextCompat.getColor(this, CommonR.color.br_color_323232) }

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity is started; it takes the current reminderTime as input and hands the picked
     * value to onTimePicked.
     */
    private val timeLauncher: ActivityResultLauncher<Long> =
        registerForActivityResult(TimePickerActivity.contract) {
            onTimePicked(it)
        }

    /**
     * Views are bound as optional, so every access is null-safe and a missing id in the layout
     * just skips that step.
     */
    private val mTime: TextView? by bindOptionalView(R.id.time)
    private val mEditText: EditText? by bindOptionalView(R.id.editText)
    private val mCancel: TextView? by bindOptionalView(R.id.cancel)
    private val mSave: TextView? by bindOptionalView(R.id.save)
    private val mFocusView: EditText? by bindOptionalView(R.id.focusView)

    private val mContainer: FrameLayout? by bindOptionalView(R.id.container)
    private val mLimit: TextView? by bindOptionalView(R.id.limit)

    private val mLlPop: LinearLayout? by bindOptionalView(R.id.ll_pop)
    private val mRlVoice: RelativeLayout? by bindOptionalView(R.id.rl_voice)// 语音模式
    private val mTvClose: TextView? by bindOptionalView(R.id.tv_close)
    private val mTvContent: TextView? by bindOptionalView(R.id.tv_content)
    private val mTvSpeakContent: TextView? by bindOptionalView(R.id.tv_speak_content)
    private val mBixByMicView: WaveView? by bindOptionalView(R.id.bmv)
    private val mIvVoice: View? by bindOptionalView(R.id.iv_voice)
    private val mLavVoiceSendLoading: LottieAnimationView? by bindOptionalView(R.id.lav_voice_send_loading)
    private val mReminderTags: TagFlowLayout? by bindOptionalView(R.id.tfl_reminder_tags)
    private val mTvTitle: TextView? by bindOptionalView(R.id.tv_title)

    override fun getLayoutId2() = R.layout.br_m_insurance_activity_customer_reminder

    fun isFullScreen(): Boolean = false

    override fun createPresenter() = CustomerReminderPresenter(this)

    /**
     * Reads the name and sets up the press-and-hold mic gesture. The threshold is resolved to
     * pixels here so the slide-up distance scales with the screen.
     */
    override fun initData(bundle: Bundle?) {
        mCustomerName = intent.getStringExtra("hhh") ?: ""
        voiceTopThreshold = resources.getDimensionPixelSize(DimenR.dimen.x100)
        mIvVoice?.setOnTouchListener(object : View.OnTouchListener {
            private var startY = 0f
            private var movedUp: Boolean = false

            // Returning false on ACTION_DOWN declines the whole gesture, so no MOVE or UP follows.
            // Returning true keeps the gesture and routes its later events here.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // A non-null voiceSendTime on the presenter blocks a new recording from
                        // starting.
                        if (presenter?.voiceSendTime != null) {
                            return false
                        }
                        // Without the record permission, the permission is requested and this
                        // touch is dropped. On grant, only the recognizer service is connected, so
                        // the user must press again to record.
                        if (!AndPermission.hasPermissions(this@CustomerReminderActivity, "android.permission.RECORD_AUDIO")) {
                            AndPermission.with(this@CustomerReminderActivity)
                                .runtime().permission("android.permission.RECORD_AUDIO")
                                .onDenied {
                                    ToastHelper.show(this@CustomerReminderActivity, CommonR.string.br_record_audio_permission_deny)
                                }
                                .onGranted {
                                    RecognizeManager.getInstance().connectService()
                                }
                                .start()

                            return false
                        }

                        // A press inside the fast-click window still consumes the gesture but
                        // starts nothing; any voiceView left from before still reacts to its MOVE
                        // and UP.
                        if (!ClickUtils.isNotFastClick()) {
                            return true
                        }
                        // Stops any speech playback before recording, so the player is not picked
                        // up by the microphone.
                        VoicePlayer.stop()
                        if (mRlVoice?.visibility == View.GONE) {
                            setVoiceMode(true)
                        }
                        movedUp = false
                        startY = event.y
                        startVoice()
                        v.performClick()

                    }
                    MotionEvent.ACTION_UP -> {
                        // 松开时要判断此时是“终止发送”还是仅仅“语音转文本”
                        if (voiceView != null) {
                            // Released after sliding up: the recording is cancelled and the voice
                            // panel closed. Otherwise voiceView.stop() ends recording and lets the
                            // result be processed.
                            if (movedUp) {
                                stopVoice()
                            } else {
                                voiceView?.stop()
                            }
                        }
                    }
                    // Upward slide beyond the threshold arms cancel mode. For example, with a 100
                    // px threshold, startY 800 and y 650 give 150 > 100, so movedUp is true and
                    // the hint switches; sliding back down clears it.
                    MotionEvent.ACTION_MOVE -> {
                        if (voiceView != null) {
                            val y = event.y
                            movedUp = startY - y > voiceTopThreshold
                            voiceView?.updateHint(movedUp)
                        }
                    }
                }
                return true
            }
        })
    }

    /**
     * Wires listeners, input limits and the pre-filled values from the launch intent, then renders
     * the tags. Tag flags must be set before setupTags so the first render shows them.
     */
    override fun initView() {
        customerId = intent.getLongExtra("key_id", 0L)
        isFromVisit = intent.getBooleanExtra("key_visit", false)

        // Both IME_ACTION_UNSPECIFIED and IME_ACTION_DONE close the keyboard, so the Enter key
        // never ends up as text.
        mEditText?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboardAndFocus()
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })
        mTime?.setOnClickListener(this)
        mTvClose?.setOnClickListener(this)
        mContainer?.setOnClickListener(this)
        mCancel?.setOnClickListener(this)
        mLlPop?.setOnClickListener(this)
        mSave?.setOnClickListener(this)
        hideKeyboardAndFocus()

        val pickerHeight = resources.getDimension(R.dimen.br_m_insurance_time_picker_height)
        val bottomMargin = resources.getDimension(DimenR.dimen.y30)
        densityOffset = ScreenUtils.getScreenHeight(this) - pickerHeight - bottomMargin
        mLlPop?.post { popLaidOut = true }

        // The first filter strips newlines from inserted text, including pasted text. The
        // LengthFilter then caps the field at 50 characters.
        mEditText?.filters = arrayOf<InputFilter>(InputFilter { s, _, _, _, _, _ ->
            if (s.toString().contains("\n", true)) {
                return@InputFilter s.toString().replace("\n", "")
            }
            null
        }, InputFilter.LengthFilter(50))

        // Refreshes the counter label with the current length after every edit, including the
        // setText calls from pre-fill and voice parsing.
        mEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val length = mEditText?.text?.length
                mLimit?.text = getString(R.string.br_m_insurance_customer_follow_limit_low, length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        reminderTime = intent.getLongExtra("reminder_time", -1L)
        // Only positive times are shown; the -1 default leaves the label on its default text and
        // grey colour.
        if (reminderTime > 0L) {
            mTime?.text = TimeUtils.formatMillis(reminderTime, TimeUtils.dateTimeMinute.get())
            mTime?.setTextColor(color323232)
        }
        val reminderContent = intent.getStringExtra("reminder_content")
        if (!reminderContent.isNullOrEmpty()) {
            mEditText?.setText(reminderContent)
        }
        // Restores selection by exact name match against the preset tags; names with no match are
        // ignored.
        intent.getStringArrayListExtra("reminder_tags")?.forEach { tagName ->
            tagList.forEach {
                if (tagName == it.getTagName()) {
                    it.setSelect(1)
                }
            }
        }
        setupTags()
    }

    /**
     * While the voice panel is visible, back only leaves voice mode; the activity finishes only
     * from text mode. A null panel counts as GONE.
     */
    override fun onBackPressed() {
        if ((mRlVoice?.visibility ?: View.GONE) != View.GONE) {
            setVoiceMode(false)
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        // One shared fast-click guard for all buttons, so rapid double taps run at most one
        // action.
        if (!ClickUtils.isNotFastClick()) {
            return
        }
        when (v) {
            mTvClose -> setVoiceMode(false)
            mContainer -> {
                if (mEditText?.hasFocus() == true) {
                    hideKeyboardAndFocus()
                }
            }
            mCancel -> onBackPressed()
            mTime -> {
                // 取消EditText的焦点、隐藏键盘
                hideKeyboardAndFocus()
                mTime?.setTextColor(color323232)
                // Opens the picker seeded with the current value (-1 when unset); the result
                // arrives in onTimePicked.
                timeLauncher.launch(reminderTime)
            }
            mLlPop -> hideKeyboardAndFocus()
            mSave -> checkAndSaveReminder()
        }
    }

    override fun onDestroy() {
        VoicePlayer.stop()
        super.onDestroy()
    }

    /**
     * Re-derives the label colour on each resume: grey only while the label still shows the
     * default placeholder text.
     */
    override fun onResume() {
        super.onResume()
        if (mTime?.text == getString(R.string.br_m_insurance_customer_reminder_time_default)) {
            mTime?.setTextColor(color969696)
        } else {
            mTime?.setTextColor(color323232)
        }
    }

    /**
     * Null or -1 from the picker, for example when it is dismissed, keeps the previous time and
     * label unchanged.
     */
    fun onTimePicked(time: Long?) {
        if (time != null && time != -1L) {
            mTime?.text = TimeUtils.formatMillis(time, TimeUtils.dateTimeMinute.get())
            mTime?.setTextColor(color323232)
            reminderTime = time
        }
    }

    /**
     * Validates the time and content, builds the title and hands off to saveReminder. Every early
     * return leaves the screen open for correction.
     */
    fun checkAndSaveReminder() {
        if (hasSaved) {
            return
        }

        // No time chosen (-1): prompt and open the picker directly, without the fast-click guard.
        if (reminderTime < 0) {
            ToastHelper.show(this, R.string.br_m_insurance_customer_reminder_select_time_tip)
            hideKeyboardAndFocus()
            timeLauncher.launch(reminderTime)
            return
        }

        // 去掉毫秒和秒，仅保留分
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        val tagsBuilder = StringBuilder()
        val editText = mEditText?.text.toString().trim()
        // A time that is now or already past is not saved directly; a confirm dialog is shown
        // instead.
        if (System.currentTimeMillis() >= reminderTime) {
            showReminderTip(editText)
            return
        } else {
            val tags = ArrayList<String>()
            // Selected tag names are collected for the result intent and joined with "/". Typed
            // text is appended after "-". For example, tags A and C with text "call back" give
            // "A/C-call back". Tags only give "A/C", and text only gives "call back".
            tagList.forEach {
                if (it.getSelect() == 1) {
                    val tagName = it.getTagName()
                    if (tagName != null) {
                        tags.add(tagName)
                    }
                    if (tagsBuilder.isEmpty()) {
                        tagsBuilder.append(it.getTagName())
                    } else {
                        tagsBuilder.append("/").append(it.getTagName())
                    }
                }
            }

            // With neither a tag nor text there is nothing to title the event, so a toast is shown
            // and nothing is saved.
            if (tagsBuilder.isEmpty() && editText.isEmpty()) {
                ToastHelper.show(this, R.string.br_m_insurance_customer_reminder_empty_tip)
                return
            }

            val tagAndContent = if (tagsBuilder.isNotEmpty() && editText.isNotEmpty()) {
                tagsBuilder.append("-").append(editText).toString()
            } else {
                if (tagsBuilder.isEmpty()) {
                    editText
                } else {
                    tagsBuilder.toString()
                }
            }
            saveReminder(tagAndContent, tags, editText)
            return
        }
    }

    /**
     * Cancels recognition and closes the view before leaving voice mode; closing may lead to
     * onClose and releaseVoice.
     */
    private fun stopVoice() {
        voiceView?.cancel()
        voiceView?.close()
        setVoiceMode(false)
    }

    /**
     * Detaches and drops the current recognizer view so that a new one can be created. It is
     * skipped while finishing, because the views are going away anyway.
     */
    private fun releaseVoice() {
        if (isFinishing) {
            return
        }
        mBixByMicView?.visibility = View.GONE
        if (voiceView != null) {
            showVoiceLayout()
            voiceView?.releaseListener()
            // releaseListener runs before removal, so callbacks from the old view no longer reach
            // this activity.
            mContainer?.removeView(voiceView)
            voiceView = null
        }
    }

    /**
     * Moving focus to the hidden focusView takes it away from the EditText before the soft
     * keyboard is hidden.
     */
    fun hideKeyboardAndFocus() {
        mFocusView?.requestFocus()
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * 申请日历权限后写入系统日历提醒
     */
    fun saveReminder(tagAndContent: String, tags: ArrayList<String>? = null, content: String? = null) {
        val activity = this
        // The calendar event is inserted only after both calendar permissions are granted. If they
        // are denied, the user is pointed to settings and nothing is saved.
        AndPermission.with(activity).runtime()
            .permission("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
            .onGranted {
                val calendar = CalendarUtils.ReminderEvent()
                calendar.setStartTime(reminderTime)
                // Title is the app name, the customer name in quotes and the joined tags/text; the
                // event starts at reminderTime with an alarm enabled.
                calendar.setTitle("${getString(R.string.app_name)}-\"$mCustomerName\"提醒：$tagAndContent")
                calendar.setHasAlarm(true)
                val uri = CalendarUtils.insertEvent(InsuranceApplication.application, calendar)
                // An empty uri from insertEvent means the insert failed; nothing else is recorded
                // and the screen stays open.
                if (TextUtils.isEmpty(uri)) {
                    ToastHelper.show(activity, R.string.br_m_insurance_customer_reminder_add_fail)
                } else {
                    EventTracker.track(
                        100256,
                        mapOf("timeMills" to reminderTime, "content" to tagAndContent)
                    )

                    ToastHelper.show(activity, R.string.br_m_insurance_customer_reminder_add_success)
                    // Visit flow: the plain text, the selected tags and the time go back to the
                    // caller, which records them itself; hasSaved is not needed because finish
                    // follows.
                    if (isFromVisit) {
                        val intent = Intent()
                        intent.putExtra("reminder_content", content)
                        intent.putStringArrayListExtra("reminder_tags", tags)
                        intent.putExtra("reminder_time", reminderTime)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    } else {
                        // Set before recording and posting, so a repeated save cannot insert a
                        // second event while the activity finishes.
                        hasSaved = true

                        ReminderManager.addReminder(customerId,
                            reminderTime, tagAndContent, null
                        )

                        // Timeline text is the formatted time plus the plain text, or the joined
                        // title when content is null, as on the confirm-dialog path.
                        val timeAndItem = "${TimeUtils.formatMillis(
                            reminderTime,
                            TimeUtils.dateTimeMinute.get()
                        )} ${content ?: tagAndContent}"

                        // 发送消息广播，通知更新提醒消息
                        val formAddReminder = TimeLineItem(
                            1L,
                            6,
                            timeAndItem,
                            System.currentTimeMillis()
                        )
                        val timeLineMsg = TimeLineEvent(customerId, formAddReminder)
                        MessageBus.getDefault().post(timeLineMsg)
                        activity.finish()
                    }
                }
            }
            .onDenied {
                PermissionGuide.showSettingDialog(
                    activity,
                    resources.getString(CommonR.string.br_permission_cannot_use_calendar),
                    resources.getString(CommonR.string.br_permission_cannot_use_calendar_msg),
                    resources.getString(CommonR.string.br_cancel),
                    resources.getString(CommonR.string.br_go_setting))
            }
            .start()
    }

    /**
     * Switches between the voice panel and the text form with a 200 ms fade. fillAfter keeps the
     * end alpha, and visibility is set at once, so the views swap immediately.
     */
    private fun setVoiceMode(voiceModeOn: Boolean) {
        VoicePlayer.stop()
        if (voiceModeOn) {
            val animation: Animation = AlphaAnimation(0.0f, 1.0f)
            animation.duration = 200L
            animation.fillAfter = true
            mRlVoice?.startAnimation(animation)
            mRlVoice?.visibility = View.VISIBLE
            mLlPop?.visibility = View.GONE
        } else {
            val animation: Animation = AlphaAnimation(1.0f, 0.0f)
            animation.duration = 200L
            animation.fillAfter = true
            mRlVoice?.startAnimation(animation)
            mRlVoice?.visibility = View.GONE
            mLlPop?.visibility = View.VISIBLE
            mTvTitle?.visibility = View.VISIBLE
            mTvContent?.visibility = View.VISIBLE
            mTvSpeakContent?.visibility = View.GONE
            mTvSpeakContent?.text = ""
        }
    }

    /**
     * Starts a dictation session only when the network is available and the recognizer service is
     * connected; otherwise it only tells the user why.
     */
    private fun startVoice() {
        if (!NetworkUtils.isAvailable(applicationContext)) {
            val tipStr = getString(R.string.br_m_insurance_br_voice_hint3)
            ToastUtils.show(tipStr)
            VoicePlayer.speakOnce(InsuranceApplication.application, tipStr, false)
        } else if (!RecognizeManager.getInstance().isServiceConnected()) {
            ToastUtils.showRes(R.string.br_voice_service_restart_tip)
        } else {
            // 释放上次语音空间
            releaseVoice()
            // 语音输入模式
            val l = TimeUtils.currentMillis()
            presenter?.reminderId = l
            mIvVoice?.visibility = View.GONE
            voiceView = CustomerReminderVoiceView(this, l,
                object : CustomerReminderVoiceView.CloseCallback{
                    override fun onClose(l: Long) {
                        releaseVoice()
                    }
                }, object : CustomerReminderVoiceView.CancelCallback{
                    override fun onCancel(l: Long) {
                        presenter?.handleVoiceResult(l, "", true)
                    }
                }, object : CustomerReminderVoiceView.ContentCallback{
                    override fun onContentUpdate(l: Long, content: String, stop: Boolean) {
                        // Content updates reach the presenter 200 ms later on the main thread,
                        // rather than inside the recognizer callback.
                        MainThreadUtils.postDelayed({
                            presenter?.handleVoiceResult(l, content, stop)
                        }, 200L)
                    }
                }, object : CustomerReminderVoiceView.ErrorCallback{
                    override fun onError(code: Int, content: String, localId: String?) {
                        // Only the no-speech message ends voice mode and falls back to manual
                        // input; other errors just show their text and keep the panel open.
                        if (content == getString(R.string.br_m_insurance_voice_no_speak)) {
                            ToastUtils.show(content)
                            // 语音超时和识别时间太短，转换为手动输入
                            setVoiceMode(false)
                        } else {
                            ToastUtils.show(content)
                        }
                    }
                }, object : CustomerReminderVoiceView.VolumeCallback{
                    override fun onVolumeChanged(level: Int) {
                        // Maps the raw level onto four wave heights: below 200 → 1, below 500 →
                        // 10, below 800 → 20, otherwise 30. For example, 650 gives 20.
                        val volumeLevel = when {
                            level < 200 -> 1
                            level < 500 -> 10
                            level < 800 -> 20
                            else -> 30
                        }
                        mBixByMicView?.setVolume(volumeLevel.toFloat())
                    }
                })
            mContainer?.addView(voiceView)
            mBixByMicView?.visibility = View.VISIBLE
        }
    }

    /**
     * Called when a recognizer view is released: the mic button returns unless a send is loading.
     */
    fun showVoiceLayout() {
        if (!isLoading) {
            mIvVoice?.visibility = View.VISIBLE
        }
        voiceView?.visibility = View.VISIBLE
    }

    /**
     * Shown when the time is not in the future. Modify only closes the dialog. Confirm saves with
     * just the trimmed text as the title, so no tags and no content are passed to saveReminder.
     */
    fun showReminderTip(editText: String?) {
        showConfirmDialog(this, getString(R.string.br_m_insurance_bind_title), getString(R.string.br_m_insurance_remind_tip),
            getString(CommonR.string.br_phone_back_modify), View.OnClickListener {
            }, getString(R.string.br_m_insurance_remind_confirm), View.OnClickListener {
                editText?.let { saveReminder(it) }
            })
    }

    /**
     * Builds a centred message dialog. The title row is hidden when the title is empty, and the
     * dialog can be dismissed with back or an outside tap.
     */
    fun showConfirmDialog(context: Context, title: String?, msg: String?, cancelBtnText: String?, cancel: View.OnClickListener?,
                         confirmBtnText: String?, confirm: View.OnClickListener?): CommonDialog {
        val dialog = CommonDialog.Builder(context)
            .setTitleVisibility(if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE)
            .setTitle(title)
            .setMessage(msg)
            .setMessageTextSize(context.resources.getDimensionPixelSize(DimenR.dimen.x28).toFloat())
            .setMessageGravity(Gravity.CENTER)
            .setTitleTextColor(CommonR.color.br_color_323232)
            .setMessageTextColor(CommonR.color.br_color_323232)
            .setCancelText(cancelBtnText)
            .setOkText(confirmBtnText)
            .setCancelTextSize(context.resources.getDimensionPixelSize(DimenR.dimen.x32).toFloat())
            .setOkTextSize(context.resources.getDimensionPixelSize(DimenR.dimen.x32).toFloat())
            .setCancelClickListener(cancel)
            .setOkClickListener(confirm)
            .create()
        dialog.setCancelable(true)
        dialog.show()
        return dialog
    }

    /**
     * Swaps the mic button for the loading animation. The animation only starts if the mic button
     * is visible at that moment; ending loading always restores the button.
     */
    override fun setLoading(loading: Boolean) {
        isLoading = loading
        if (!loading) {
            mLavVoiceSendLoading?.visibility = View.GONE
            mLavVoiceSendLoading?.cancelAnimation()
            mIvVoice?.visibility = View.VISIBLE
        } else if (mIvVoice?.visibility == View.VISIBLE) {
            mLavVoiceSendLoading?.visibility = View.VISIBLE
            mLavVoiceSendLoading?.playAnimation()
            mIvVoice?.visibility = View.GONE
        }
    }

    /**
     * Recognition produced a time and a title: voice mode closes, both fields are filled, the
     * cursor moves to the end of the text and the keyboard stays hidden.
     */
    override fun onReminderParsed(l: Long, title: String) {
        stopVoice()// 此时应该隐藏“说话”条
        mTime?.text = TimeUtils.formatMillis(l, TimeUtils.dateTimeMinute.get())
        mTime?.setTextColor(color323232)
        reminderTime = l
        mEditText?.setText(title)
        mEditText?.setSelection(mEditText?.text?.length ?: 0)
        mEditText?.requestFocus()
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * Live transcript: non-empty text replaces the hint views. Text longer than 100 characters is
     * cut to its first 101; for example, 150 characters show the first 101. Empty text brings back
     * the hint.
     */
    override fun onVoiceResult(l: Long, content: String, stop: Boolean) {
        if (content.isNotEmpty()) {
            // 当有识别内容更新的时候，隐藏提示内容
            mTvTitle?.visibility = View.GONE
            mTvContent?.visibility = View.GONE
            mTvSpeakContent?.visibility = View.VISIBLE
            if (content.length > 100) {
                mTvSpeakContent?.text = content.substring(0, 101)
            } else {
                mTvSpeakContent?.text = content
            }
        } else {
            mTvTitle?.visibility = View.VISIBLE
            mTvContent?.visibility = View.VISIBLE
            mTvSpeakContent?.visibility = View.GONE
            mTvContent?.text = getString(R.string.br_m_insurance_voice_reminder_tip)
        }
    }

    /**
     * Resets the panel to its hint state at the start of each utterance.
     */
    override fun onSpeakStart() {
        mTvTitle?.visibility = View.VISIBLE
        mTvContent?.visibility = View.VISIBLE
        mTvSpeakContent?.visibility = View.GONE
        mTvContent?.text = getString(R.string.br_m_insurance_voice_reminder_tip)
    }

    /**
     * Renders each tag from its select flag, so the adapter must be refreshed whenever a flag
     * changes.
     */
    fun setupTags() {
        mReminderTags?.adapter = object : TagAdapter<ReminderTag>(tagList) {
            override fun getView(parent: FlowLayout, position: Int, bean: ReminderTag): View {
                val inflater = LayoutInflater.from(this@CustomerReminderActivity)
                val tv = inflater.inflate(R.layout.br_m_insurance_tag_reminder_text, parent, false) as TextView
                if (bean.getSelect() != 0) {
                    tv.setTextColor(primaryColor)
                    tv.setBackgroundResource(R.drawable.br_m_insurance_bg_color_335dff_a20_50round)
                } else {
                    tv.setTextColor(color969696)
                    tv.setBackgroundResource(R.drawable.br_m_insurance_bg_969696_a15_50round)
                }
                tv.text = bean.getTagName()
                return tv
            }
        }

        mReminderTags?.setOnSelectListener { selectPosSet, position ->
            onTagSelected(position)
        }
    }

    /**
     * Toggles the tag at the tapped position and re-renders. Only selecting a tag is tracked;
     * deselecting is not.
     */
    private fun onTagSelected(position: Int) {
        val bean = tagList[position]
        if (bean.getSelect() != 1) {
            bean.setSelect(1)
            EventTracker.track(100353, mapOf("type" to position))
        } else {
            bean.setSelect(0)
        }
        mReminderTags?.adapter?.notifyDataChanged()
    }

    /**
     * A response for the session closes the voice panel in the same way as a slide-up cancel.
     */
    override fun onResponseReceived() {
        stopVoice()
    }

    /**
     * Posted to the UI thread so leaving voice mode is safe even when the end-of-speech signal
     * comes from another thread.
     */
    override fun onSpeakEnd() {
        MainThreadUtils.runOnUiThread { setVoiceMode(false) }
    }
}
