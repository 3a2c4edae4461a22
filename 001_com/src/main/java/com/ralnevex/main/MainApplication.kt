/*
 * Sets up the main module's process when it starts. initModule stores the singleton, registers
 * foreground tracking and speech, then hands the privacy check and SDK setup to a background
 * executor. That background step sets the map privacy flags and runs the privacy-gated init only
 * when the policy is accepted, and it runs initSdks once per process either way. The privacy-gated
 * init installs the activity callbacks, receivers, shared SDK config, voice, crash reporting and
 * the X5 web core. The companion holds process-wide state: the instance, user token, last sort
 * type, the lazily resolved navigator and API client, and the sdksStarted guard. The activity
 * callbacks count started activities other than the welcome screen, and each move between
 * foreground and background starts or stops voice, location and analytics.
 */
package com.ralnevex.main

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import com.amap.api.maps.MapsInitializer
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.common.helper.ComplianceHelper
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.common.helper.StepCounterHelper
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.common.helper.ReceiverHelper
import com.ralnevex.main.common.helper.VoiceCollectHelper
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.controller.notification.InnerNotificationLifecycleCallback
import com.ralnevex.main.function.main.helper.InsuranceHomeworkScoringManager
import com.ralnevex.main.function.main.service.BackgroundService
import com.ralnevex.main.function.main.service.FloatViewService
import com.ralnevex.main.function.main.service.SyncConfigService
import com.ralnevex.main.function.welcome.activity.WelcomeActivity
import com.ralnevex.recognize.SpeechRecognizerManager as SpeechRecognizer
import com.ralnevex.swipeback.SwipeBackConfig
import com.ralnevex.swipeback.SwipeBackManager
import com.ralnevex.widget.dialog.MDialogAct
import com.peldadex.sdks.PeldadexSdkManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.tencent.smtt.sdk.WebView
import com.umeng.analytics.MobclickAgent
import com.ralnevex.insurance.customer.AppConfigMigrator
import com.ralnevex.insurance.customer.AppContext
import com.ralnevex.insurance.customer.AppDirectories
import com.core.AppDispatchers
import com.ralnevex.insurance.customer.AudioFocusManager
import com.evtelin.EventTracker as DataUploadManager
import com.ralnevex.insurance.customer.EventBus2
import com.ralnevex.insurance.customer.ForegroundState
import com.ralnevex.insurance.customer.ForegroundTracker
import com.ralnevex.insurance.customer.GatewayApi3
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.PageNavigator
import com.ralnevex.insurance.customer.PassiveLoginNotify
import com.ralnevex.insurance.customer.QuestionDatabase
import com.ralnevex.insurance.customer.AppJoint as ServiceRegistry
import com.ralnevex.insurance.customer.SigninEventHelper
import com.ralnevex.insurance.customer.KeyValueStore as SpStore
import com.ralnevex.insurance.customer.TalkResponseHandler
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.TtsSpeaker
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.LocationShareHelper
import com.ralnevex.insurance.customer.LocalStore
import com.core.VoiceSdk
import com.core.LocationInfoProvider
import com.core.AnalyticsConfig
import com.ralnevex.insurance.customer.getBoolean as getSpBoolean
import com.ralnevex.insurance.customer.putBoolean as putSpValue
import org.json.JSONObject
import java.nio.charset.Charset
import java.util.LinkedHashMap

/**
 * 应用程序对象
 */
class MainApplication : BrBaseModuleApplication() {

    companion object {
        /**
         * Assigned in initModule, and reading it before then throws
         * UninitializedPropertyAccessException, which getCurrentApplication avoids by checking
         * isInitialized first.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: MainApplication
            private set

        /** Maps a person's sex to its small icon. */
        val sexIconMapper = SexIconMapper

        /** The main module's application, or null before it has started (or in another process). */
        fun getCurrentApplication(): MainApplication? = if (::instance.isInitialized) instance else null

        /**
         * Read each time by the token provider registered in initSdkConfig, so a later
         * updateUserToken is seen by the next caller of that provider rather than fixed at init.
         */
        var userToken: String? = null

        /**
         * Resolved from ServiceRegistry on the first getMainClient call and then kept for the
         * process; privacy, login, crash-report id and activity checks all go through this one
         * instance.
         */
        private val mainClientLazy =
            lazy { ServiceRegistry.get(PageNavigator::class.java) }

        /**
         * The Retrofit service is created on the first getApiService call, so
         * BrAppInitHelper.retrofitClient must be ready by then.
         */
        private val apiServiceLazy = lazy {
            BrAppInitHelper.retrofitClient.client.create(GatewayApi3::class.java)
        }

        @JvmStatic
        @Keep
        fun getApplication(): Application = BrBaseModuleApplication.application

        val application: Application @JvmName("application") get() = BrBaseModuleApplication.application

        val mainHandler: Handler get() = BrBaseModuleApplication.mainHandler

        @JvmStatic
        @Keep
        fun isOnline(): Boolean {
            // Despite the name, the result is the navigator's privacy-acceptance state, not
            // network connectivity.
            return getMainClient().isPrivacyAccepted()
        }

        fun getMainClient(): PageNavigator = mainClientLazy.value

        fun updateUserToken(token: String?) {
            userToken = token
        }

        /** The sort (sort_type) of the list on the hotel or place card last selected. */
        var sortType: String? = null
            private set

        fun reportSortType(type: String?) {
            sortType = type
        }

        fun getHandler(): Handler {
            return BrBaseModuleApplication.mainHandler
        }

        fun getApiService(): GatewayApi3 = apiServiceLazy.value


        /**
         * The map privacy flags are set before the privacy-gated init runs. initSdks runs whether
         * or not the policy was accepted, once.
         */
        private fun initOnPrivacyAccepted(app: MainApplication) {
            // Without acceptance the map flags and the privacy-gated init are skipped, but
            // initSdks below still runs.
            if (ComplianceHelper.isPrivacyPolicyAccepted(BrBaseModuleApplication.application)) {
                // 高德地图
                MapsInitializer.updatePrivacyShow(app, true, true)
                MapsInitializer.updatePrivacyAgree(app, true)
                app.initAsyncOnPrivacyPolicyAccepted()
            }

            // Once a process: the start ran it already when the welcome screen's acceptance calls
            // this again, and a second run would register every receiver twice.
            if (!sdksStarted) {
                sdksStarted = true
                app.initSdks()
            }
        }

        private var sdksStarted = false


        /**
         * Unlike the companion's initOnPrivacyAccepted, this path neither checks acceptance, nor
         * sets the map privacy flags, nor runs initSdks.
         */
        private fun initAsyncAfterPrivacy(app: MainApplication) {
            app.initAsyncOnPrivacyPolicyAccepted()
        }
    }


    override fun onTerminate() {
        // Android calls onTerminate only in emulated processes, so on devices the step listener is
        // not unregistered here.
        StepCounterHelper.unregisterStepListener()
        super.onTerminate()
    }

    override fun initModule() {
        // Set first so that anything later in startup that calls getCurrentApplication or reads
        // instance finds it.
        instance = this
        ForegroundTracker.register(BrBaseModuleApplication.application)
        SpeechRecognizer.getInstance().setApplication(BrBaseModuleApplication.application)
        // Speech file logging follows the debug flag, and this is the first read of the lazy
        // isDebug, so BrAppInitHelper must already report its mode.
        SpeechRecognizer.setFileLog2(isDebug, AppDirectories.rootDir)
        // Runs on the calling thread, so LocalStore is set up before the background task below is
        // queued.
        initPlugins()
        // The privacy check and SDK setup run off the calling thread, so anything they register is
        // not ready when initModule returns.
        TaskExecutor2.getInstance().execute {
            // Whether the gated init runs is decided inside the task, by the policy state at the
            // moment the task executes.
            initOnPrivacyAccepted(this)
        }
        // Posts ForegroundState on process start and stop. This runs alongside the activity
        // counter in initActivityCallbacks, and it is installed whether or not the policy is
        // accepted.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                EventBus2.getDefault().post(ForegroundState(true))
            }

            override fun onStop(owner: LifecycleOwner) {
                EventBus2.getDefault().post(ForegroundState(false))
            }
        })
    }


    /**
     * 用户隐私协议已允许后的异步任务
     */
    fun initAsyncOnPrivacyPolicyAccepted() {
        // Reached only through the privacy-gated paths, so the lifecycle callbacks that drive
        // foreground and background handling are absent until one of them runs.
        initActivityCallbacks()
        // 注册广播接收器
        ReceiverHelper.registerPhoneStateReceiver(this)

        // 应用常用配置
        initSdkConfig()

        // 刷新计步传感器服务
        StepCounterHelper.refreshStepService()

        // 语音sdk
        VoiceSdk.init(
            BrBaseModuleApplication.application,
            UserManager.instance.getCurrentUser().token,
            SpStore.getDefault().getString("sp_current_voice_speed", "6")
        )

        initCrashReport()
        // Lets the X5 web core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initTbsSettings(
            mapOf(
                Pair("use_speedy_classloader", true),
                Pair("use_dexloader_service", true)
            )
        )
        QbSdk.setTbsListener(object : TbsListener {
            override fun onDownloadFinish(i: Int) {
                "qb_sdk_core_init_finish".getSpBoolean()
            }

            override fun onInstallFinish(i: Int) {}
            override fun onDownloadProgress(i: Int) {}
        })
        QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {

            }

            override fun onViewInitFinished(b: Boolean) {
                // Stores the X5 view-init outcome under the qb_sdk_core_init_finish flag, so a
                // failed init leaves it false.
                b.putSpValue("qb_sdk_core_init_finish")
            }
        })
        // A lambda rather than a value, so the OSS download config is read from ConfigHelper at
        // each use, not once here.
        BrOssHelper.uploadProvider = { ConfigHelper.getOSSDownload() }
        InsuranceHomeworkScoringManager.startLoop()
    }

    /** Run once the privacy policy is accepted: the map-privacy step, the privacy-gated init and initSdks. */
    fun initOnPrivacyAccepted(context: Context) = Companion.initOnPrivacyAccepted(this)

    fun scheduleInitSelf() {
        TaskExecutor2.getInstance().execute {
            initAsyncAfterPrivacy(this)
        }
    }

    fun initCrashReport() {
        val context = applicationContext
        // 获取当前包名
        val packageName = context.packageName
        // 获取当前进程名
        val processName = UiDispatcher.processName()
        // The strategy makes this process the uploader only when its name is unknown or equals the
        // package name, so a secondary process named like the package plus a suffix reports
        // crashes but does not upload them.
        val strategy = CrashReport.UserStrategy(context)
        strategy.setCrashHandleCallback(object : CrashReport.CrashHandleCallback() {

            override fun onCrashHandleStart(
                crashType: Int,
                errorType: String?,
                errorMessage: String?,
                errorStack: String?,
            ): MutableMap<String, String> {
                // Adds the X5 core's crash details under the key x5crashInfo to the extra data
                // sent with each crash.
                val map = LinkedHashMap<String, String>()
                val x5CrashInfo =
                    WebView.getCrashExtraMessage(context)!! //sdk内核崩溃信息
                map["x5crashInfo"] = x5CrashInfo
                return map
            }

            override fun onCrashHandleStart2GetExtraDatas(
                crashType: Int,
                errorType: String?,
                errorMessage: String?,
                errorStack: String?,
            ): ByteArray? {

                try {
                    // Gives the fixed text "Extra data." as UTF-8 bytes, and the catch turns any
                    // failure into the null return below.
                    return "Extra data.".toByteArray(Charset.forName("UTF-8"))
                } catch (e: Exception) {

                }

                return null
            }
        })
        // 设置是否为上报进程
        strategy.setUploadProcess(processName == null || processName == packageName)
        // 初始化Bugly
        if (!TextUtils.isEmpty(BrAppInitHelper.getChannel())) {
            strategy.appChannel = BrAppInitHelper.getChannel() //设置渠道
        }

        // Crash reporting starts only when the navigator's getLocation value is non-empty, and
        // that value is the second argument to initCrashReport; an empty value leaves CrashReport
        // uninitialized.
        if (!TextUtils.isEmpty(getMainClient().getLocation())) {
            CrashReport.initCrashReport(
                context,
                getMainClient().getLocation(),
                isDebug,
                strategy
            )
        }

    }

    /**
     * 初始化sdk常用配置
     */
    fun initSdkConfig() {
        AppContext.setDebug(isDebug)
        AppContext.setLogEnabled(isDebug)
        AppContext.setFlavorName(BrBaseModuleApplication.application.getString(R.string.flavor_name))
        AppContext.setTtsSpeaker(TtsSpeaker()) //设置TTS语音
        AppContext.setTalkHandler(TalkResponseHandler())
        // The lambda reads the companion's userToken on every call, so token changes after init
        // still reach the SDK.
        AppContext.setUserTokenProvider { // 当前用户token
            userToken
        }
        AppContext.setClientId(BrAppInitHelper.getClientId())
        AppContext.setLocationProvider(object : LocationInfoProvider {
            // The provider is live: each call asks LocationHelper again for the city or the last
            // location JSON, instead of keeping a copy taken at init.
            override fun getLocationString(): String? {
                return LocationHelper.getCity()

            }

            override fun getLocationJson(): JSONObject? {
                return LocationHelper.getLastLocationJson()
            }

        })
        AppContext.setVoiceServerUrl(BrAppInitHelper.getVoiceServerUrl())
        AppContext.setActivityNames(arrayOf(MainActivity::class.java.name, MDialogAct::class.java.name))
        AppContext.setAnalyticsConfig(object : AnalyticsConfig {
            override fun getAppKey(): String? {
                return getMainClient().getPhoneNumber()
            }

            override fun getAppVersionKey(): String? {
                // Builds the version key as the version name, an underscore, then the version
                // code.
                return BrAppInitHelper.getVersionName() + "_" + BrAppInitHelper.getVersionCode()
            }

            override fun getChannel(): String? {
                return BrAppInitHelper.getOtaKey()
            }

            override fun getPlatformType(): Int {
                return 2
            }

            override fun getUserId(): String? {
                // A user id of zero or less counts as no user: 0 gives null, while 42 gives "42".
                val userId: Long = UserManager.instance.getCurrentUser().userId
                return if (userId <= 0) {
                    null
                } else {
                    userId.toString()
                }
            }
        })
        // Called after every setter above, so the debug flags, providers and handlers are all in
        // place when AppContext initializes.
        AppContext.init(BrBaseModuleApplication.application, BrAppInitHelper.getRetrofitClient())

    }

    fun initSdks() {

        ReceiverHelper.registerReceiverIfNeed(this)
        // Passes three activity simple names as the SwipeBackConfig white list, and null for the
        // other two arguments.
        SwipeBackManager.install(
            BrBaseModuleApplication.application, null,
            SwipeBackConfig.builder().setWhiteList(
                listOf("CaptureInfoActivity",
                    "LoginAuthActivity", "AuthWebVeiwActivity")
            ).build(), null
        )
        initAppRuntime()
        AppConfigMigrator.migrate()
        startFloatView()

        PeldadexSdkManager.init(applicationContext);
        PeldadexSdkManager.outLogFalg = isDebug
        // initSdks is limited to once per process by sdksStarted, so the stored count goes up once
        // per process start.
        incrementOpenCount()
        QuestionDatabase.ensureDatabase(this)
        AppDispatchers.init()
        BGAQRCodeUtil.setDebug(false)
    }

    /**
     * Read-then-write of sp_open_counts with 0 as the default: the first launch stores 1, the next
     * stores 2.
     */
    fun incrementOpenCount() {
        val counts =
            SpStore.getDefault().getInt("sp_open_counts", 0)
        SpStore.getDefault().putInt("sp_open_counts", counts + 1)
    }

    /** True until the home screen's first-use guide (HelperGuideViewTask) has been shown. */
    /** Registers the activity as the one in front (BrAppInitHelper's current activity), as resuming does. */
    fun register(activity: Activity) {
        // Does the same as onActivityResumed, setting the given activity as BrAppInitHelper's
        // current one.
        BrAppInitHelper.setCurrentActivity(activity)
    }

    /**
     * True while sp_login_guide_shown is unset or false; markGuideShown sets it to true, and after
     * that this returns false.
     */
    fun queryUserData(): Boolean = !SpStore.getDefault().getBoolean("sp_login_guide_shown", false)

    fun markGuideShown() {
        SpStore.getDefault().putBoolean("sp_login_guide_shown", true)
    }

    /**
     * 页面生命周期回调
     */
    fun initActivityCallbacks() {
        BrBaseModuleApplication.application.registerActivityLifecycleCallbacks(InnerNotificationLifecycleCallback())
        BrBaseModuleApplication.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Counts started activities other than WelcomeActivity: going from 0 to 1 is treated
            // as entering the foreground, and going back to 0 as leaving it.
            private var activeCount = 0
            // Stays 0 until the first counted stop, and the one-hour check in onActivityStarted
            // skips while it is 0.
            private var lastStopTime = 0L


            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                val name: String = activity.javaClass.name
                if (!name.contains("WelcomeActivity")) {
                    // Each created activity whose class name does not contain WelcomeActivity is
                    // passed to openAiHealthPage.
                    getMainClient().openAiHealthPage(activity)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Clears the current activity only if it is still the destroyed one, so an
                // activity resumed since then stays current.
                if (BrAppInitHelper.getCurrentActivity() == activity) {
                    BrAppInitHelper.setCurrentActivity(null)
                }
            }

            override fun onActivityPaused(activity: Activity) {
                SigninEventHelper.unbind()
                PassiveLoginNotify.onPause()
            }

            // For a logged-out user on any screen but WelcomeActivity, the sign-in helper is bound
            // and phoneClickable is set false, and the method returns early. Every other case ends
            // with phoneClickable set true.
            override fun onActivityResumed(activity: Activity) {
                BrAppInitHelper.setCurrentActivity(activity)
                PassiveLoginNotify.onResume(activity)
                if (activity !is WelcomeActivity) {
                    val isLogin = getMainClient().isLoggedIn(activity)
                    if (!isLogin) {
                        SigninEventHelper.bindActivity(activity)
                        PassiveLoginNotify.phoneClickable = false
                        Logger.logInfo("onActivityResumed: " + activity.javaClass.simpleName)
                        return
                    }
                }
                PassiveLoginNotify.phoneClickable = true

            }

            override fun onActivityStarted(activity: Activity) {
                // Started on every activity start, WelcomeActivity included, before the welcome
                // check returns.
                BackgroundService.start(BrBaseModuleApplication.application)
                if (activity is WelcomeActivity) {
                    return
                }
                activeCount++
                if (activeCount == 1) {
                    if (NetworkUtils2.isMobile(applicationContext) && !NetworkUtils2.isWifiConnected(
                            applicationContext
                        )
                    ) {
                        // Shows the 4G notice when the connection is mobile data and Wi-Fi is not
                        // connected.
                        ToastUtils.show(R.string.use_4g)
                    }
                    //上传位置信息
                    LocationShareHelper.uploadLocation()
                    //语音连接
                    SpeechRecognizer.getInstance().connectService()
                    MobclickAgent.onEvent(BrBaseModuleApplication.application, "AppStartup", "foreground")
                    DataUploadManager.trackCode(100243)
                    VoiceCollectHelper.canCollectVoice()
                    SyncConfigService.startQueryUser(BrBaseModuleApplication.application, 2)
                    // Continuous location starts only after acceptance, even though the other
                    // foreground steps above it run either way.
                    if (ComplianceHelper.isPrivacyPolicyAccepted(this@MainApplication)) {
                        // 开启持续定位
                        LocationHelper.startContinuousLocation(applicationContext)
                    }

                    //检查授权
                    if (!getMainClient().isLoggedIn(activity) ) {
                        getMainClient().setDebugMode(true)
                        // The welcome ad screen opens when the user is logged out, the navigator
                        // reports the activity as not visible, and the last stop was more than
                        // 60*60*1000 = 3,600,000 ms ago. For example, a stop 90 minutes earlier
                        // qualifies, while a first start with lastStopTime 0 never does.
                        if (!getMainClient().isActivityVisible(activity) &&
                            lastStopTime != 0L &&
                            System.currentTimeMillis() - lastStopTime > 60 * 60 * 1000) {
                            WelcomeActivity.startForAdStart(activity)
                        }
                    }
                }
                Logger.logInfo("onActivityStarted: " + activity.javaClass.simpleName + ">>>" + activeCount)

            }

            override fun onActivityStopped(activity: Activity) {
                if (activity is WelcomeActivity) {
                    return
                }
                // Keeps the count from going below zero when a stop arrives with no counted start,
                // for example for an activity started before these callbacks were registered.
                if (activeCount > 0) {
                    activeCount--
                }

                // Updated on every counted stop, not only the last one, so the one-hour check
                // measures from the most recent stop.
                lastStopTime = System.currentTimeMillis()

                // Only the stop that brings the count to zero ends foreground work: voice is
                // released, background events are tracked and location stops.
                if (activeCount == 0) {
                    getMainClient().setDebugMode(false)
                    //断开语音识别的连接
                    SpeechRecognizer.getInstance().release()
                    MobclickAgent.onEvent(BrBaseModuleApplication.application, "AppStartup", "background")
                    DataUploadManager.trackCode(100244)

                    // 停止定位
                    LocationHelper.stopLocation()
                }
                Logger.logInfo("onActivityStopped: " + activity.javaClass.simpleName + ">>>" + activeCount)

            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            }
        })

    }

    /**
     * 初始化运行环境
     */
    fun initAppRuntime() {
        AudioFocusManager.init(this)
    }

    /**
     * 开启悬浮窗服务
     */
    fun startFloatView() {
        FloatViewService.startIfEnabled()
    }


    /**
     * 初始化插件
     */
    fun initPlugins() {
        LocalStore.init(this)
    }

    /**
     * Lazy, so the debug mode is read once on first use (in initModule) and later changes to
     * BrAppInitHelper's mode are not seen.
     */
    val isDebug: Boolean by lazy { BrAppInitHelper.isDebugMode() }


}
