/*
 * MainActivity hosts the main screen. At layout time it decides whether to show the main layout or
 * redirect to the guide, login, security or home flow. It then places a tagged MainFragment in
 * fl_content and stacks card fragments above it. Extras built by the companion factory are routed
 * through onNewIntent, both for new intents and, from initData, for the launch intent. A press on
 * the voice icon creates or reuses a VoiceView overlay whose callbacks feed recognized text back
 * to MainFragment, and removeVoiceView undoes that overlay.
 */
package com.ralnevex.main.function.main.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.widget.keyboard.KeyboardLayout
import com.ralnevex.common.task.GlobalTaskController
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.common.widget.VoiceView
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.VoiceCollectHelper
import com.ralnevex.main.function.healthdata.helper.UserInfoProgressHelper
import com.ralnevex.main.function.main.controller.task.InsuranceHomeworkDialogTask
import com.ralnevex.main.function.main.fragment.CardContainerFragment
import com.ralnevex.main.function.main.fragment.MainFragment
import com.ralnevex.main.function.main.helper.HouActionHelper
import com.ralnevex.main.function.main.helper.ViewStatusHelper
import com.ralnevex.main.function.main.service.RefreshStepCountService
import com.ralnevex.main.function.main.service.SyncConfigService
import com.ralnevex.main.function.main.service.SyncTaskService
import com.ralnevex.main.function.message.activity.MessageActivity
import com.ralnevex.main.function.settings.activity.SecuritySettingActivity
import com.ralnevex.main.function.settings.activity.SettingActivity
import com.ralnevex.main.function.upgrade.activity.AppUpgradeActivity
import com.ralnevex.main.function.upgrade.service.CheckUpdateService
import com.ralnevex.main.function.welcome.activity.GuideActivity
import com.ralnevex.main.function.welcome.activity.WelcomeActivity
import com.ralnevex.recognize.SpeechRecognizerManager as RecognizeManager
import com.ralnevex.router.event.NetworkConnEvent
import com.ralnevex.widget.wave.WaveView
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.ralnevex.insurance.customer.ActivateWaitCustomerTask
import com.ralnevex.insurance.customer.ActivationChecker
import com.support.ActivityUtils
import com.ralnevex.insurance.customer.AgentPushDialogTask
import com.ralnevex.insurance.customer.ApkFileHolder
import com.ralnevex.insurance.customer.ApkInstallPresenter
import com.ralnevex.insurance.customer.SkinListener as AudioFocusListener
import com.ralnevex.insurance.customer.AudioFocusManager
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.BaseItemMarker
import com.ralnevex.insurance.customer.CardBundleFactory
import com.ralnevex.insurance.customer.Checkable
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CollectionUtils
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DependencyTask
import com.ralnevex.insurance.customer.DeviceInfo2
import com.ralnevex.insurance.customer.DeviceStatusReporter
import com.ralnevex.insurance.customer.EmptyHolder3
import com.ralnevex.insurance.customer.EventPoster
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.GoodsMarqueeManager
import com.ralnevex.insurance.customer.IncreaseUserTask
import com.ralnevex.insurance.customer.InstantReminderTask
import com.support.LaunchNotifier
import com.ralnevex.insurance.customer.LocationDialogHelper
import com.support.LocationEvent
import com.ralnevex.insurance.customer.LoginStateEvent
import com.support.LoginStateNotifier
import com.ralnevex.insurance.customer.NetworkHelper
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.NotificationTipTask
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PopRequester
import com.ralnevex.insurance.customer.ResultCallback8
import com.ralnevex.insurance.customer.ShareBannerCheckTask
import com.ralnevex.insurance.customer.KeyValueStore as SpManager
import com.ralnevex.insurance.customer.StatusHolder
import com.ralnevex.insurance.customer.TextEntity
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.UnuploadedVisitRecordTask
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.insurance.customer.UserInfoCollectEntity
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.VisitRecordTask
import com.ralnevex.insurance.customer.getInt
import kotterknife.bindOptionalView
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import skin.support.annotation.Skinable
import skin.support.widget.SkinCompatSupportable

/**
 * 主页面
 */
@Skinable
class MainActivity : BaseActivity<ApkInstallPresenter>(), BaseItemMarker,
    CardContainerFragment.CardContainerCallback, SkinCompatSupportable {
    /**
     * While true, setMainVoiceVisible will not make the voice icon visible, so the send-loading
     * animation set by setVoiceLayerVisible(true) keeps its place.
     */
    private var voiceLayerVisible = false
    /**
     * Holds the inverse of the last value passed to setMainVoiceVisible; that inversion is what
     * lets the default argument repeat the previous visibility.
     */
    private var mainVisible = false
    private var lastBackPressTime: Long = 0
    /**
     * Set in onResume and cleared in onPause; the focus sync and the mobile-network toast only run
     * while it is true.
     */
    private var resumed = false
    /**
     * Set in onSaveInstanceState and onStop, cleared only in onResume; while true, showFragment
     * and onCardClose do no fragment work and onBackPressed skips the fragments and goes straight
     * to the double-press exit.
     */
    private var stopped = false
    /**
     * Cleared by an EmptyHolder3 event and reset in onResume; onStop only stops TTS while it is
     * true.
     */
    private var active = true
    /**
     * True during the 500 ms delay before a card requested in onNewIntent opens, so
     * isMainFragmentShowing reports false in that window.
     */
    private var pendingOpen = false
    /**
     * Created on the first voice input and kept after it is removed from the layout, so later
     * inputs reuse it with a new creation time.
     */
    private var voiceView: VoiceView? = null
    private val mKeyboardLayout: KeyboardLayout by bindView(R.id.kl_root)
    private val mIvVoice: View by bindView(R.id.iv_voice)
    private val mLavVoiceSendLoading: LottieAnimationView? by bindOptionalView(R.id.lav_voice_send_loading)
    private val mBixbyMicView: WaveView? by bindOptionalView(R.id.bmv)
    /**
     * Upward finger distance in pixels that the touch listener treats as a cancel swipe while
     * recording.
     */
    private val mXjCheckMoveUp: Int by lazy { resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x100) }
    private val mFragmentManager: FragmentManager by lazy { supportFragmentManager }
    private val mCloseCallBack by lazy {
        object : VoiceView.CloseCallback {
            /**
             * Closing only detaches the overlay and restores the main controls; the VoiceView
             * instance itself stays referenced.
             */
            override fun onClose(l: Long) {
                removeVoiceView()
            }
        }
    }
    private val mCancelCallback by lazy {
        object : VoiceView.CancelCallback {
            override fun onCancel2(l: Long) {
                // An empty content with the final flag set tells MainFragment that the utterance
                // with this id ended without text.
                getMainFragment().onVoiceContent(l, "", true)
            }
        }
    }
    private val mContentCallBack by lazy {
        object : VoiceView.ContentCallback {
            override fun onContent(l: Long, content: String, z: Boolean) {
                // Delivery is posted 200 ms later; for a final result (z true) the view status is
                // refreshed first, so MainFragment sees the current top-view state.
                UiDispatcher.postDelayed({
                    if (z) {
                        updateViewStatus()
                    }
                    getMainFragment().onVoiceContent(l, content, z)
                }, 200)
            }

        }
    }
    private val mShowErrorCallback by lazy {
        object : VoiceView.ShowErrorCallback {
            override fun onShowError(i: Int, content: String, s: String) {
                s?.let { getMainFragment().showVoiceHint(i, content, it) }
            }
        }
    }
    private val mVolumeCallBack by lazy {
        object : VoiceView.VolumeCallback {
            override fun onVolumeChanged(i: Int) {
                // Maps the raw volume onto four steps for the wave view: below 200 gives 1, below
                // 500 gives 10, below 800 gives 20, and 800 or more gives 30; a reading of 350
                // draws level 10.
                val level = when {
                    i < 200 -> 1
                    i < 500 -> 10
                    i < 800 -> 20
                    else -> 30
                }
                mBixbyMicView?.setVolume(level.toFloat())
            }
        }
    }
    private val mVoiceCanSendCallback by lazy {
        object : VoiceView.VoiceCanSendCallback {
            override fun invoke(): Boolean {
                // VoiceView asks this before sending, so VoiceCollectHelper decides whether a
                // recording may be collected.
                return VoiceCollectHelper.canCollectVoice()
            }
        }
    }
    private val mCheckVoiceLengthCallback by lazy {
        object : VoiceView.CheckVoiceLengthCallback {
            override fun onCheckVoiceLength(text: String): Boolean {
                // Result text is accepted only when VoiceCollectHelper finds its length valid.
                return VoiceCollectHelper.isContentLengthValid(text)
            }
        }
    }
    private val mKeywordsEmptyCallback by lazy {
        object : VoiceView.KeywordsEmptyCallback {
            override fun isEmpty(): Boolean {
                // Lets VoiceView ask whether the HouActionHelper keyword list is empty.
                return HouActionHelper.isKeywordListEmpty()
            }
        }
    }
    private val mSendVoiceDataCallback by lazy {
        object : VoiceView.SendVoiceDataCallback {
            override fun invoke() {
                // Uploads any pending voice file through VoiceCollectHelper when VoiceView signals
                // it.
                VoiceCollectHelper.uploadPendingVoiceFile()
            }
        }
    }

    /**
     * Builds the intents that feed this screen; each extra key written here is read back in
     * onNewIntent, initData or getLayoutId2, so a renamed key must change in both places.
     */
    companion object factory {
        fun launch(context: Context, bundle: Bundle? = null) {
            val intent = Intent(context, MainActivity::class.java)
            // The flag lets callers start this screen from a non-activity context such as a
            // service or the application, which Android otherwise refuses.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (bundle != null) intent.putExtras(bundle)
            context.startActivity(intent)
        }

        fun newIntentWithProtocol(context: Context, z: Boolean = false): Intent {
            // getLayoutId2 forwards key_protocol_shown to openLogin when no positive balance is
            // found.
            return Intent(context, MainActivity::class.java).putExtra("key_protocol_shown", z)
        }

        fun createRestartIntent(context: Context): Intent {
            // Goes through WelcomeActivity.createTargetIntent rather than targeting this class
            // directly; CLEAR_TOP removes activities above an existing instance.
            val intent = WelcomeActivity.createTargetIntent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }

        fun createH5Intent(context: Context, target: String, uri: Uri?): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // onNewIntent reads the url or actid query parameter of this URI, depending on the
            // target.
            intent.putExtra("h5_open_native_target", target)
            uri?.let { intent.putExtra("h5_open_native_uri", it) }
            return intent
        }

        fun createOpenActivityIntent(context: Context, target: String, data: String? = null): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // onNewIntent matches the target by name; unknown names open something only when they
            // start with "AI_", and open_activity_data then goes along.
            intent.putExtra("open_activity_target", target)
            intent.putExtra("open_activity_data", data)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        fun createFragmentIntent(context: Context, flag: Int, bundle: Bundle?): Intent {
            val intent = WelcomeActivity.createTargetIntent(context, MainActivity::class.java)
            // onNewIntent opens a card only for flag values 17, 19, 44, 31 and 32, passing the
            // whole bundle to openCardFragment.
            intent.putExtra("f", flag)
            bundle?.let { intent.putExtras(it) }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        fun createLoginSuccessIntent(context: Context): Intent {
            // Together with key_is_from_splash, this extra lets getLayoutId2 skip the main layout
            // and open home for a user with AI info and enterFlag set.
            return Intent(context, MainActivity::class.java)
                .putExtra("key_is_login_success", true)
        }

        fun createNlpTextIntent(context: Context, text: String): Intent {
            val intent = WelcomeActivity.createTargetIntent(context, MainActivity::class.java)
            // onNewIntent posts this text as a TextEntity on the event bus.
            intent.putExtra("key_send_nlp_text", text)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        fun createSplashIntent(context: Context, z: Boolean = false): Intent {
            return Intent(context, MainActivity::class.java)
                .putExtra("key_is_from_splash", true)
                .putExtra("key_protocol_shown", z)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the presenter after the base handling.
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back first goes to the fragments through popBackStack(false), unless stopped. If nothing
        // handled it, a second press within 2000 ms finishes. A press at 10000 ms shows the toast.
        // One at 11500 ms (1500 ms later) finishes. One at 12500 ms would instead show the toast
        // again and restart the window.
        if (stopped || !popBackStack(false)) {
            val time = System.currentTimeMillis()
            if (time - lastBackPressTime > 2000) {
                ToastUtil.show(resources.getString(R.string.double_exit))
                lastBackPressTime = time
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        removeVoiceView()
        AppUpgradeActivity.enableUpgradeDialog()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without a positive balance the intent's extras are ignored: login opens and this
        // activity finishes.
        if (!ActivationChecker.hasPositiveBalance()) {
            MainApplication.getMainClient().openLogin(this)
            finish()
        } else {
            val bundle = intent.extras
            if (bundle != null) {
                val f = bundle.getInt("f", -1)
                // The card opens 500 ms later under pendingOpen; the bundle is still checked
                // below, so one intent can both open a card and name an activity target.
                if (f == 17 || f == 19 || f == 44 || f == 31 || f == 32) {
                    pendingOpen = true
                    UiDispatcher.postDelayed({
                        openCardFragment(bundle, true)
                        pendingOpen = false
                    }, 500)
                }
                if (bundle.containsKey("open_activity_target")) {
                    // "index" does nothing; each named target opens one screen, and the else
                    // branch acts only on "AI_" prefixed targets.
                    when (bundle.getString("open_activity_target")) {
                        "setting" -> SettingActivity.start21(this)
                        "index" -> {}
                        "message" -> MessageActivity.start(this)
                        "customer_privilege" -> {
                            MainApplication.getMainClient().openAiInsuranceAct(this, "AI_cloud_active")
                        }
                        "fill_in_health_data" -> {
                            UserInfoProgressHelper.openUserInfoActivity(this)
                        }
                        else -> {
                            bundle.getString("open_activity_target")?.let {
                                if (it.startsWith("AI_")) {
                                    MainApplication.getMainClient().openAiInsuranceAct(this, it, bundle.getString("open_activity_data"))
                                }
                            }
                        }
                    }
                } else {
                    // Checked in order: NLP text wins over an H5 target, and a bundle with neither
                    // goes to the main client's handleNewIntent.
                    if (bundle.containsKey("key_send_nlp_text")) {
                        bundle.getString("key_send_nlp_text")?.let { EventPoster.post(TextEntity(it)) }
                    } else if (bundle.containsKey("h5_open_native_target")) {
                        when (bundle.getString("h5_open_native_target")) {
                            "h5" -> {
                                // The url value loses one trailing "&" before ot=2 is appended, so
                                // "p?a=1&" becomes "p?a=1" first.
                                intent.getParcelableExtra<Uri>("h5_open_native_uri")?.getQueryParameter("url")?.let { var url = it
                                    if (url.endsWith("&")) {
                                        url = url.substring(0, url.length - 1)
                                    }
                                    startActivity(OperateActivity.buildProgressIntent(this, url.appendQuery("ot=2")))
                                }
                            }
                            "ai-cloud-interview" -> {
                                intent.getParcelableExtra<Uri>("h5_open_native_uri")?.getQueryParameter("actid")?.let {
                                    // The actid query value is parsed as a Long and passed with
                                    // AI_interview.
                                    MainApplication.getMainClient().openAiInsuranceAct(this, "AI_interview", it.toLong())
                                }
                            }
                            "ai_index" -> {
                                MainApplication.getMainClient().openAiInsuranceAct(this, "AI_index", null, true)
                            }
                        }
                    } else {
                        MainApplication.getMainClient().handleNewIntent(this, intent)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The goods marquee runs only while this activity is in the foreground; onResume turns it
        // back on.
        GoodsMarqueeManager.enabled = false
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        stopped = false
        GoodsMarqueeManager.enabled = true
        active = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Marked before the base saves state, so showFragment and onCardClose stop doing
        // transactions until onResume.
        stopped = true
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // A voice session left over from before is ended whenever the screen becomes visible
        // again.
        stopVoiceView()
        CheckUpdateService.startCheckIfNetworkAvailable(this)
        // A user id goes to the main client only with a positive balance; otherwise it gets null.
        val userId = if (ActivationChecker.hasPositiveBalance()) {
            UserManager.getCurrentUser().userId.toString()
        } else {
            null
        }
        MainApplication.getMainClient().updateUserId(this, userId)
        PopRequester.refresh()
    }

    override fun onStop() {
        super.onStop()
        stopped = true
        if (active) {
            // TTS is stopped on leaving the screen unless an EmptyHolder3 event marked the
            // activity inactive.
            TtsManager.stop()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Sync starts only when focus arrives while resumed, so focus gained in other states
        // starts no services.
        if (hasFocus && resumed) {
            SyncTaskService.startSyncActions(
                this,
                "com.safety.act.function.main.service.action.query_Article",
                "com.safety.act.function.main.service.action.query_DynamicAnswers",
                "com.safety.act.function.main.service.action.query_recommended_attention",
                "com.safety.act.function.main.service.action.frist_professional_physique_test"
            )
            SyncConfigService.startQueryAll(this)
            RefreshStepCountService.startRefresh(this)
        }

        // The main client hears of every focus change, gained or lost.
        MainApplication.getMainClient().onWindowFocus(hasFocus)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * 更新顶层View的状态
     */
    fun updateViewStatus() {
        // A MainFragment on top gives MAIN_OUTER_VIEW or MAIN_VIEW depending on isOuterView. Any
        // other BaseFragment on top gives CARD_VIEW. With no BaseFragment the stored status is
        // left unchanged.
        val topFragment = topCardFragment()
        val viewStatus = topFragment?.let {
            if (it is MainFragment) {
                if (it.isOuterView) ViewStatusHelper.ViewStatus.MAIN_OUTER_VIEW
                else ViewStatusHelper.ViewStatus.MAIN_VIEW
            } else {
                ViewStatusHelper.ViewStatus.CARD_VIEW
            }
        }
        viewStatus?.let { ViewStatusHelper.setStatus(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeactivateEvent(event: EmptyHolder3) {
        active = false
    }

    override fun onCardClose() {
        // popBackStackImmediate is not allowed once state is saved, so a card's close request is
        // dropped while stopped.
        if (!stopped) {
            popBackStack(true)
        }
    }

    fun showNetworkToastIfNeeded() {
        // The toast needs all of: resumed, a mobile connection without Wi-Fi, and a top task
        // component in this app's package.
        if (resumed && NetworkUtils.isMobile(this) && !NetworkUtils.isWifi(this)) {
            val componentName = ActivityUtils.getTopComponent(applicationContext)
            if (componentName != null && application.packageName == componentName.packageName) {
                ToastUtil.show(R.string.use_4g)
            }
        }
    }

    private fun trackAppInstall2() {
        // A tracking failure is printed and swallowed so layout selection continues.
        try {
            val jSONObject = JSONObject()
            jSONObject.put("DownloadChannel", BrAppInitHelper.getChannel())
            SensorsDataAPI.sharedInstance().trackAppInstall(jSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutId2(): Int {
        DeviceStatusReporter.registerCallbacks(this)
        // Home tasks are registered for activated apps (status 1) before the layout decision, so
        // registration also happens on redirect paths that return -1.
        if (UserManager.getCurrentUser().appActivateStatus == 1) {
            GlobalTaskController.registerContainerTasks(
                DependencyTask::class.java,
                listOf(
                    AgentPushDialogTask,
                    NotificationTipTask,
                    ShareBannerCheckTask,
                    ActivateWaitCustomerTask,
                    UnuploadedVisitRecordTask,
                    VisitRecordTask,
                    InstantReminderTask,
                    IncreaseUserTask,
                    InsuranceHomeworkDialogTask
                )
            )
        }
        // Checks run in this order and the first match wins; every redirect returns -1 instead of
        // the main layout. app_first is cleared before the guide starts, so the guide path runs
        // once.
        if (SpManager.getDefault().getBoolean("app_first", true)) {
            SpManager.getDefault().putBoolean("app_first", false)
            trackAppInstall2()
            startActivity(Intent(this, GuideActivity::class.java))
            EventTracker.trackEvent(100105, null)
            return -1
        } else if (!ActivationChecker.hasPositiveBalance()) {
            val protocolShown = intent.getBooleanExtra("key_protocol_shown", false)
            // Starts the timely config query before opening login, passing on whether the protocol
            // was already shown.
            SyncConfigService.startQueryTimely(this)
            MainApplication.getMainClient().openLogin(this, protocolShown)
            return -1
        } else if (UserManager.getCurrentUser().accountStatus == 2) {
            // accountStatus 2 only opens security settings and returns -1.
            startActivity(SecuritySettingActivity.createIntent(this))
            return -1
        } else if (UserManager.getCurrentUser().accountStatus == 3) {
            // accountStatus 3 posts a LoginStateEvent, notifies login listeners, starts the timely
            // config query and opens login.
            EventPoster.send(LoginStateEvent())
            LoginStateNotifier.notifyLogin()
            SyncConfigService.startQueryTimely(this)
            MainApplication.getMainClient().openLogin(this)
            return -1
        } else if (UserManager.getAiUserInfo() == null || !UserManager.getCurrentUser().enterFlag || !(intent.getBooleanExtra("key_is_login_success", false) || intent.getBooleanExtra("key_is_from_splash", false))) {
            return R.layout.activity_main
        } else {
            // enterFlag is always true here, because the condition above returns the
            // layout when it is false.
            UserManager.setSyncPending(UserManager.getCurrentUser().enterFlag)
            MainApplication.getMainClient().openHome(this)
            LaunchNotifier.notifyLaunched()
            return -1
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoiceEvent(event: ApkFileHolder) {
        // The event's APK file is installed through the presenter.
        presenter?.installApk(event.apkFile)
    }

    /**
     * 语音输入
     */
    private fun startVoiceInput() {
        val context = applicationContext
        // An unavailable mic shows hint type 2 with the same text twice, and a disconnected
        // recognizer shows a restart toast; both return before any view state changes.
        if (!NetworkUtils.isMicAvailable(context)) {
            val voiceHintStr: String = getString(com.ralnevex.common.R.string.br_voice_hint3)
            getMainFragment().showVoiceHint(2, voiceHintStr, voiceHintStr)
            return
        }
        val serviceConnected = RecognizeManager.getInstance().isServiceConnected()
        if (!serviceConnected) {
            ToastUtil.show(com.ralnevex.common.R.string.br_voice_service_restart_tip)
            return
        }
        EventTracker.trackCode(100068)
        val currentMillis = DateFormatUtils.currentMillis()
        // The same timestamp goes to MainFragment and VoiceView, pairing later callbacks (which
        // carry it as l) with this session.
        getMainFragment().startVoice(currentMillis)
        // Detaching any existing overlay first keeps addView below from adding a view that still
        // has a parent, which Android rejects.
        removeVoiceView()
        mIvVoice.visibility = View.GONE
        if (voiceView == null) {
            voiceView = VoiceView(
                this,
                currentMillis,
                mCloseCallBack,
                mCancelCallback,
                mContentCallBack,
                mShowErrorCallback,
                mVolumeCallBack,
                mVoiceCanSendCallback,
                mCheckVoiceLengthCallback,
                mKeywordsEmptyCallback,
                mSendVoiceDataCallback,
            )
        } else {
            voiceView?.setCreateTime(currentMillis)
        }
        mKeyboardLayout.addView(voiceView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mBixbyMicView?.visibility = View.VISIBLE
        setMainFragmentVoice(false)
        // Voice mode and card input on MainFragment stay off while recording; removeVoiceView
        // turns them back on.
        setMainFragmentEnabled(false)
    }

    fun stopVoiceView() {
        // Cancel comes before close, so the session is aborted rather than completed.
        voiceView?.cancel()
        voiceView?.close()
    }

    override fun onQuestionAsked(question: String) {
        getMainFragment().showQuestion(question)
    }

    /**
     * 获取顶层卡片
     *
     * @return 卡片
     */
    fun topCardFragment(): Fragment? {
        // Scans from the last added fragment backwards and returns the first BaseFragment,
        // skipping other fragment types; null when there is none.
        mFragmentManager.fragments?.let { fragments ->
            if (!CollectionUtils.isEmpty(fragments)) {
                for (i in fragments.indices.reversed()) {
                    val fragment = fragments[i]
                    if (fragment != null && fragment is BaseFragment<*>) return fragment
                }
            }
        }
        return null
    }

    /**
     * 弹出栈
     *
     * @param all true:不交给Fragment处理返回，直接出栈
     * @return true:已处理返回，false:未处理
     */
    fun popBackStack(all: Boolean): Boolean {
        val fragmentManager = mFragmentManager
        val fragments = fragmentManager.fragments
        var backFinished = false
        if (!all) {
            // Every Checkable fragment is asked, even after one answers true; any true counts as
            // handled, and then no back-stack pop happens.
            for (fragment in fragments) {
                if (fragment is Checkable && fragment.isChecked2()) {
                    backFinished = true
                }
            }
        }
        // With all set the fragments are not consulted, so one back-stack entry is popped if any
        // exists.
        if (!backFinished && fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStackImmediate()
            backFinished = true
        }
        // After a handled back, TTS stops and the new top is shown. A MainFragment keeps the last
        // voice icon state. Any other top shows the icon only when it is a CardContainerFragment
        // that can go back.
        if (backFinished) {
            TtsManager.stop()
            val topFragment = topCardFragment()
            val transaction = fragmentManager.beginTransaction()
            topFragment?.let {
                if (it is MainFragment) {
                    setMainVoiceVisible()
                } else {
                    setMainVoiceVisible(it is CardContainerFragment && it.canGoBackInCard())
                }
                transaction.show(it)
            }
            transaction.commitAllowingStateLoss()
        }
        // Also reports handled when the top MainFragment's isChecked is true, even if nothing
        // popped, so onBackPressed skips the exit toast.
        return backFinished || (topCardFragment() as? MainFragment)?.isChecked() == true
    }

    /**
     * 设置语音按钮的显示状态，默认沿用上次的状态
     */
    fun setMainVoiceVisible(visible: Boolean = !mainVisible) {
        // Calling setMainVoiceVisible(false) hides the icon and stores mainVisible true. A later
        // call without an argument then passes !true = false, so the icon stays hidden.
        if (visible) {
            if (!voiceLayerVisible) {
                mIvVoice.visibility = View.VISIBLE
            }
        } else {
            mIvVoice.visibility = View.GONE
        }
        mainVisible = !visible
        // MainFragment receives the inverted flag, not the visibility requested here.
        getMainFragment().setMainVisible(mainVisible)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChanged(event: NetworkConnEvent) {
        if (event.cellularState == NetworkConnEvent._4GState._4G_CONNECT || event.wifiState == NetworkConnEvent.WifiState.WIFI_CONNECT) {
            // The update check skipped for want of a network runs once it is back.
            CheckUpdateService.startCheckIfNetworkAvailable(this)
        }
        showNetworkToastIfNeeded()
    }

    fun isBixbyMicShowing(): Boolean {
        return mBixbyMicView?.visibility == View.VISIBLE
    }

    /**
     * 移除语音View
     */
    fun removeVoiceView() {
        // Does nothing while finishing. Otherwise it restores the wave view, voice mode, card
        // input and the icon state from the top fragment. It then detaches the overlay but keeps
        // the reference, so startVoiceInput can reuse it.
        if (!isFinishing) {
            mBixbyMicView?.visibility = View.GONE
            setMainFragmentVoice(true)
            setMainFragmentEnabled(true)
            if (voiceView != null) {
                val topCardFragment = topCardFragment()
                topCardFragment?.let { card ->
                    if (card is MainFragment) {
                        setMainVoiceVisible()
                    } else {
                        setMainVoiceVisible(card is CardContainerFragment && card.canGoBackInCard())
                    }
                }
                mKeyboardLayout.removeView(voiceView)
            }
        }
    }

    /**
     * 添加Fragment
     *
     * @param fragment     Fragment
     * @param addToBack    true:添加到回退栈
     * @param fragmentName Fragment名称
     */
    fun addFragment(fragment: Fragment, addToBack: Boolean, fragmentName: String?) {
        val fragmentManager = mFragmentManager
        // The list is read before the add, so the loop below finds the previous top BaseFragment
        // and hides it, leaving only the new fragment visible.
        val fragments = fragmentManager.fragments
        val transaction = fragmentManager.beginTransaction()
        if (fragmentName == null) {
            transaction.add(R.id.fl_content, fragment)
        } else {
            transaction.add(R.id.fl_content, fragment, fragmentName)
        }
        if (!CollectionUtils.isEmpty(fragments)) {
            var topFragment: Fragment? = null
            for (i in fragments.indices.reversed()) {
                val fragment2 = fragments[i]
                if (fragment2 != null && fragment2 is BaseFragment<*>) {
                    topFragment = fragment2
                    break
                }
            }
            topFragment?.let { transaction.hide(it) }
        }
        if (addToBack) {
            // Only back-stack entries are undone by popBackStack; a fragment added without one,
            // such as the main fragment, stays below every card.
            transaction.addToBackStack(null)
        }
        // commitAllowingStateLoss lets the transaction go through even after state is saved.
        transaction.commitAllowingStateLoss()
    }

    override fun initView() {
        mIvVoice.setOnTouchListener(object : View.OnTouchListener {
            // Per-gesture state: the y position at ACTION_DOWN and whether the finger has moved
            // far enough up to cancel.
            private var downY = 0f
            private var swipedUp = false
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action) {
                    // Recording only starts for an activated app (appActivateStatus 1). Other accounts get a toast, and the
                    // gesture is still consumed.
                    MotionEvent.ACTION_DOWN ->
                        if (UserManager.getCurrentUser().appActivateStatus == 1) {
                            // Pending text in MainFragment blocks a new recording for this press.
                            if (getMainFragment().pendingText != null) return false
                            if (!AndPermission.hasPermissions(
                                    this@MainActivity,
                                    Manifest.permission.RECORD_AUDIO
                                )
                            ) {
                                // Without RECORD_AUDIO this press only requests the permission; a
                                // grant calls stopCapture, and the user presses again to record.
                                AndPermission.with(this@MainActivity)
                                    .runtime()
                                    .permission(Manifest.permission.RECORD_AUDIO)
                                    .onDenied {
                                        ToastUtil2.show(
                                            this@MainActivity,
                                            com.ralnevex.common.R.string.br_record_audio_permission_deny
                                        )
                                    }
                                    .onGranted {
                                        RecognizeManager.getInstance().stopCapture()
                                    }.start()
                                return false
                            } else if (ClickGuard.allowClick()) {
                                TtsManager.stop()
                                swipedUp = false
                                downY = event.y
                                startVoiceInput()
                                view.performClick()
                                getMainFragment().setVoiceEnabled(false)
                            }
                        } else {
                            ToastUtil.show(com.ralnevex.common.R.string.br_app_no_activate_toast_tip)
                        }

                    MotionEvent.ACTION_MOVE -> if (voiceView != null) {
                        val y = event.y
                        // A positive diff means upward movement. Down at y 900 and now at 750
                        // gives 150, which sets swipedUp when the threshold is below 150. Moving
                        // back down clears it again.
                        val diff = downY - y
                        if (diff > mXjCheckMoveUp) {
                            swipedUp = true
                            getMainFragment().showVoiceCancelHint()
                            voiceView?.updateHint(true)
                        } else {
                            swipedUp = false
                            getMainFragment().hideVoiceCancelHint()
                            voiceView?.updateHint(false)
                        }
                    }

                    MotionEvent.ACTION_UP ->
                        if (voiceView != null) {
                            // Release after an upward swipe cancels recording and re-enables
                            // voice; a plain release only hides the overlay, and VoiceView then
                            // delivers its result through the callbacks above.
                            if (swipedUp) {
                                getMainFragment().finishVoiceRecord()
                                stopVoiceView()
                                getMainFragment().setVoiceEnabled(true)
                            } else {
                                voiceView?.hide()
                            }
                        }
                }
                return true
            }
        })
        // Any audio focus change ends both recording and speech output.
        AudioFocusManager.addListener(object : AudioFocusListener {
            override fun onChanged() {
                stopVoiceView()
                TtsManager.stop()
            }
        })
    }

    /**
     * 处理问答对话
     *
     * @param content 内容
     */
    fun onQuestionAskedContent(content: String) {
        // Questions arriving while MainFragment holds pending text are dropped.
        if (getMainFragment().pendingText == null) {
            updateViewStatus()
            TtsManager.stop()
            getMainFragment().showQuestion(content)
        }
    }

    /**
     * 设置语音布局的显示状态，录音动画
     *
     * @param visible true:显示发送加载动画，false:显示语音图标
     */
    fun setVoiceLayerVisible(visible: Boolean) {
        voiceLayerVisible = visible
        if (!visible) {
            mLavVoiceSendLoading?.visibility = View.GONE
            mLavVoiceSendLoading?.cancelAnimation()
            mIvVoice.visibility = View.VISIBLE
        } else if (mIvVoice.visibility == View.VISIBLE) {
            mLavVoiceSendLoading?.visibility = View.VISIBLE
            mLavVoiceSendLoading?.playAnimation()
            mIvVoice.visibility = View.GONE
        }
    }

    fun setMainFragmentVoice(canVoice: Boolean) {
        getMainFragment().setVoiceMode(canVoice)
    }

    fun isMainFragmentShowing(): Boolean {
        // False while the main fragment is hidden or a delayed card open is pending.
        return !getMainFragment().isHidden && !pendingOpen
    }

    fun isMainVisible(): Boolean {
        return mainVisible
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    fun setKeyboardListener(listener: ResultCallback8) {
        mKeyboardLayout.setKeyboardListener(listener)
    }

    private fun getMainFragment(): MainFragment {
        // Returns the tagged instance once it is added; before initData adds it, each call builds
        // a new unattached MainFragment.
        return (mFragmentManager.findFragmentByTag("TAG_MAIN_FRAGMENT") ?: MainFragment.newInstance()) as MainFragment
    }

    override fun initData(savedInstanceState: Bundle?) {
        // On a restore the FragmentManager brings back the tagged fragment, so it is added only on
        // a fresh start.
        if (savedInstanceState == null) {
            showFragment(getMainFragment(), false, "TAG_MAIN_FRAGMENT")
        }
        // Launch intents carrying any routed extra go through the same handling as new intents.
        if (intent.hasExtra("f") || intent.hasExtra("open_activity_target") || intent.hasExtra("key_send_nlp_text") || intent.hasExtra("h5_open_native_target")) {
            onNewIntent(intent)
        }
        if (intent.hasExtra("message_start_flag")) {
            // The flag is dropped first, so the broadcast carries only the other extras.
            intent.removeExtra("message_start_flag")
            intent.extras?.let {
                val intent2 = Intent("com.ralnevex.action.open.push.notification")
                intent2.putExtras(it)
                sendBroadcast(intent2)
            }
        }
        MainApplication.instance.initPlugins()
        SyncConfigService.startQueryUser(this, 1)
        SyncTaskService.startSyncActions(this, "action_retry", "com.safety.act.function.main.service.action.check_contact_upload_msg")
        // Item 4001 carries JSON such as {"deviceModel":"XY","sysVersion":"Android13"}, built from
        // brand plus model and "Android" plus the OS release; item 4002 has no data.
        FeedbackApi.batchCollectInfo(
            arrayListOf(
                UserInfoCollectEntity(4, 4001, Gson().toJson(mapOf("deviceModel" to DeviceInfo2.getBrand() + DeviceInfo2.getModel(), "sysVersion" to ("Android" + DeviceInfo2.getOsRelease())))),
                UserInfoCollectEntity(4, 4002, null)
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationEvent(event: LocationEvent) {
        // The location tip shows at most once a day. It needs sp_select_agent_flag1 reading 2, a
        // null location, and a stored sp_location_failure_prompt that is not today. appendDailyLog
        // then records the showing.
        if ("sp_select_agent_flag1".getInt() == 2 && event.location == null && !DateFormatUtils.isToday(SpManager.getDefault().getString("sp_location_failure_prompt", ""))) {
            DateFormatUtils.appendDailyLog("sp_location_failure_prompt")
            LocationDialogHelper.showLocationTips(this)
        }
        if (!SpManager.getDefault().getBoolean("sp_location_collect_flag", false)) {
            // Item 4004 is sent on each location event until sp_location_collect_flag reads true.
            FeedbackApi.batchCollectInfo(listOf(UserInfoCollectEntity(4, 4004, null)))
        }
    }

    private fun showFragment(fragment: Fragment, addToBack: Boolean, fragmentName: String?) {
        if (!stopped) {
            // When popping removed something, the add waits 300 ms; otherwise it happens at once.
            // Nothing is shown once stopped.
            if (popBackStack(true)) {
                UiDispatcher.postDelayed({ addFragment(fragment, addToBack, fragmentName) }, 300)
            } else {
                addFragment(fragment, addToBack, fragmentName)
            }
        }
    }

    fun setMainFragmentEnabled(z: Boolean) {
        getMainFragment().setCardEnabled(z)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoiceStateEvent(event: StatusHolder) {
        // Status 1 ends speech and recording and requests the default audio focus.
        if (event.status == 1) {
            TtsManager.stop()
            stopVoiceView()
            AudioFocusManager.requestDefaultFocus()
        }
    }

    fun openCardFragment(bundle: Bundle, flag: Boolean) {
        val topFragment = topCardFragment()
        // An added CardContainerFragment on top takes the new bundle in place. A top card that is
        // not added is closed and replaced. Any other top gets a new card above it, and flag
        // decides whether that card goes on the back stack.
        if (topFragment is CardContainerFragment) {
            if (topFragment.isAdded) {
                CardBundleFactory.applyShowBackState(topFragment, bundle)
            } else {
                onCardClose()
                showFragment(CardContainerFragment.create(bundle), flag, null)
            }
        } else {
            showFragment(CardContainerFragment.create(bundle), flag, null)
        }
    }

    override fun createPresenter(): ApkInstallPresenter? {
        return ApkInstallPresenter(this)
    }

    override fun applySkin() {
        // Skin changes are passed on to the main fragment.
        getMainFragment().applySkin()
    }

    override fun check2(): Boolean {
        // This activity always answers false.
        return false
    }
}
