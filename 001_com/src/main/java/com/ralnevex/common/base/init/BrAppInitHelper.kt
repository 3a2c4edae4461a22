/*
 * Holds app-wide configuration and wiring in one singleton. readMetaData fills the URL and key
 * fields from the manifest meta-data. init then installs the crash handler, logging, device
 * helpers, statistics and an HTTP response cache. The HTTP client is built lazily from those
 * fields and four collaborator objects (device info, request signing and auth, response checking,
 * and a rule provider), most of which hand their decisions to the RequestCallback given to init.
 * Because most fields are lateinit or lazy, application, the version fields, appId, appDirName,
 * statisticIdPrefix and the meta-data fields must hold values before init runs or any lazy
 * property is read.
 */
package com.ralnevex.common.base.init

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.http.HttpResponseCache
import android.os.Build
import android.os.SystemClock
import com.ralnevex.common.R
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.common.auth.activity.AuthActivity
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.common.helper.UseDevServiceHelper
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.HttpServiceClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ApiRule
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.AppLog
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.CryptoHelper
import com.util.DateFormatUtils as DateTimeHelper
import com.ralnevex.insurance.customer.DensityUtils
import com.ralnevex.insurance.customer.DeviceIdHelper
import com.ralnevex.insurance.customer.DeviceInfo2
import com.ralnevex.insurance.customer.EventDispatcher
import com.evtelin.EventTracker
import com.google.gson.reflect.TypeToken
import com.shared.LogTree
import com.ralnevex.insurance.customer.Logger2
import com.shared.LoggerConfig
import com.ralnevex.insurance.customer.NavigationService
import com.ralnevex.insurance.customer.PackageManagerHelper
import com.ralnevex.insurance.customer.Base64Encoder as ParamEncoder
import com.ralnevex.insurance.customer.PassiveLoginEvent
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.PlaceholderBase
import com.ralnevex.insurance.customer.PrefsHelper
import com.ralnevex.insurance.customer.AppJoint as ServiceRegistry
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.TimeTracker
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UploadConfig
import com.evtelin.UserInfo2
import com.ralnevex.utils.security.SecurityUtil
import com.ralnevex.widget.smartRefresh.BezierCircleHeader
import com.ralnevex.widget.smartRefresh.ClassicsFooter
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.io.PrintStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.system.exitProcess

@SuppressLint("StaticFieldLeak")
object BrAppInitHelper : Thread.UncaughtExceptionHandler {

    private val TAG: String = BrAppInitHelper::class.java.simpleName
    /**
     * Must be assigned before init, wxApi, deviceInfo.getImei or the crash handler's cleanup are
     * used, since each reads it and lateinit throws when it is unset.
     */
    lateinit var application: Application
    public lateinit var versionName: String
    public lateinit var versionCode: String
    /**
     * Filled by readMetaData and read only when retrofitClient is first built, so reassigning it
     * later does not change the existing client.
     */
    lateinit var businessUrl: String

    lateinit var channel: String
    /**
     * Cleared and then polled by apiCallback.getAuthData on the requesting thread, and set from
     * elsewhere through assignAuthResult; volatile makes that write visible to the polling loop.
     */
    @Volatile
    var authResult: String? = null
    lateinit var appInfo: String
    /**
     * Starts empty and is only replaced when readMetaData finds all three markers in appInfo;
     * apiCallback.getChannel sends this value, not channel.
     */
    var detailVersion: String = ""

    lateinit var bucket: String
    lateinit var download: String
    lateinit var userProtocolUrl: String
    lateinit var h5UrlPrefix: String

    public lateinit var appId: String
    lateinit var pushTag: String
    lateinit var otaKey: String
    lateinit var checkUpgradeUrl: String
    lateinit var appDirName: String
    lateinit var statisticUrl: String
    lateinit var brGitCommitId: String

    lateinit var voiceServerUrl: String
    lateinit var clientId: String
    lateinit var ocrUrl: String
    lateinit var sensorsUrl: String
    lateinit var h5ThirdListUrl: String

    lateinit var tcRegion: String
    lateinit var tcBucket: String
    lateinit var tcEndPoint: String
    lateinit var tcDownload: String
    lateinit var tcRegionMedia: String
    lateinit var tcBucketMedia: String
    lateinit var tcEndPointMedia: String

    /**
     * Updated through assignCurrentActivity; isAuthFailed clears data through it for codes 2223
     * and 2224 and skips that step when it is null.
     */
    public var currentActivity: Activity? = null
    public lateinit var callback: RequestCallback
    public var defaultValue = ""

    /**
     * Read at different times: the log tree checks it on every call, but retrofitClient and
     * EventTracker.enabled take their value only when they are created or when initStatistics
     * runs.
     */
    public var debugMode = false

    public var appState = 0

    public lateinit var wxAppId: String

    /**
     * Prepended to a positive user id to form the statistics id, so it must be set before init
     * calls initStatistics.
     */
    lateinit var statisticIdPrefix: String

    init {
        // Runs once, when the object is first touched, and registers factories that
        // SmartRefreshLayout calls for each new layout that has no header or footer of its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
            layout
                .setPrimaryColorsId(android.R.color.white, R.color.br_color_1ba2ec)
                .setHeaderHeight(
                    DensityUtils.pxToDp(
                        context, context.resources.getDimensionPixelOffset(DimensR.dimen.x167).toFloat()
                    ).toFloat()
                )

            // The lambda's last expression is the header it returns; the layout calls above only
            // configure colours and height on the passed layout.
            BezierCircleHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout ->
            layout.setFooterHeight(
                DensityUtils.pxToDp(
                    context, context.resources.getDimensionPixelOffset(DimensR.dimen.x167).toFloat()
                ).toFloat()
            )
            ClassicsFooter(context)
        }
    }

    /**
     * Computed on first access and then cached. For example, appId a1, otaKey k, versionName 1.2
     * and versionCode 3 give appid=a1&otaKey=k&version=1.2_3&platform=android, and later changes
     * to those fields are not reflected.
     */
    val urlSuffix: String by lazy {
        "appid=${appId}&otaKey=${otaKey}&version=${versionName}_${versionCode}&platform=android"
    }

    val wxApi: IWXAPI by lazy {
        // Created and registered with wxAppId only once, on first access, so application and
        // wxAppId must already be set.
        val api = WXAPIFactory.createWXAPI(application, wxAppId, true)
        api.registerApp(wxAppId)
        api
    }

    @JvmStatic
    val commonClient: NavigationService by lazy {
        // Looked up in the registry on first access; the same instance is returned after that.
        ServiceRegistry.get(NavigationService::class.java)
    }

    val retrofitClient: HttpServiceClient by lazy {
        // The lazy block runs on first access, after the object's initializers below have set
        // deviceInfo, apiCallback, httpInterceptor and loggerFactory, so it passes their current
        // objects along with the URL and debug flag read at that moment.
        HttpServiceClient(
            businessUrl, AppDirs.responseDir, debugMode, deviceInfo, apiCallback, httpInterceptor,loggerFactory
        )
    }

    @JvmStatic
    val loggerFactory = HttpServiceClient.RuleProvider {
        // Hands each method name to the callback's sendRequest, and its ApiRule result goes back
        // to the client unchanged; callback must be set by init first.
        callback.sendRequest(it)
    }

    val deviceInfo = object : HttpServiceClient.AppInfo {
        override fun getVersion(): String = DeviceInfo2.getOsRelease()
        override fun getImei(): String = DeviceIdHelper.getImei(application)
        override fun getModel(): String = DeviceInfo2.getModel()
    }

    /**
     * Request-side hooks for HttpServiceClient: token, uid, version, channel and device fields for
     * each request, plus encryption, signing and the blocking auth flow.
     */
    val apiCallback = object : HttpServiceClient.SignProvider {
        override fun getToken(): String {
            // An absent token is sent as an empty string rather than null.
            return AccountSession.currentUser.token ?: ""
        }

        override fun requiresAuth(method: String): Boolean {
            return callback.isLoginMethod(method)
        }

        override fun getAuthData(method: String): String {
            // The lock on the object makes concurrent callers wait their turn, so only one auth
            // page is open at a time and one result cannot be taken by two requests.
            synchronized(BrAppInitHelper) {
                authResult = null
                // 打开授权页，阻塞等待其回传结果
                application.startActivity(AuthActivity.createIntent(application, callback.getAuthUrl(method)))
                // Polls every 20 ms and blocks this thread until assignAuthResult stores a
                // non-null value; setting null keeps it waiting.
                while (authResult == null) {
                    SystemClock.sleep(20)
                }
                return authResult!!
            }
        }

        override fun needsAbs(method: String): Boolean {
            return callback.isPublicMethod(method)
        }

        override fun getOtaKey(): String = BrAppInitHelper.otaKey

        // Builds a two-key JSON object from the model and brand.
        override fun getDeviceInfo(): String {
            val device = HashMap<String, String>()
            device["phoneModel"] = DeviceInfo2.getModel()
            device["brand"] = DeviceInfo2.getBrand()
            return Gson().toJson(device)
        }

        override fun getUid(): String {
            val value = AccountSession.currentUser.userId
            // A non-positive id, such as 0 for no user, becomes an empty string, and 42 becomes
            // "42".
            return if (value <= 0) {
                ""
            } else value.toString()
        }

        override fun getVersion(): String {
            return "${BrAppInitHelper.versionName}_${BrAppInitHelper.versionCode}"
        }

        override fun getFkTag(timestamp: String): String {
            // timestamp.toLong() throws NumberFormatException if the text is not a whole number.
            val lc = SecurityUtil.getFcTag(timestamp.toLong(), DeviceIdHelper.getImei(application))
            return lc
        }

        override fun buildAbsParam(bodyMap: MutableMap<String, String>): String {
            // Joins nine body entries in a fixed key order, and any absent key is written as the
            // text null. The joined text is then encoded and its whitespace is removed.
            return PhoneFormatter.removeWhitespace(ParamEncoder.encode(
                "app_id=" + bodyMap["app_id"] + "&biz_data=" + bodyMap["biz_data"] + "&imei=" + bodyMap["imei"] + "&method=" + bodyMap["method"] + "&otaKey=" + bodyMap["otaKey"] + "&timestamp=" + bodyMap["timestamp"] + "&token=" + bodyMap["token"] + "&uid=" + bodyMap["uid"] + "&version=" + bodyMap["version"]
            ))
        }

        override fun encryptBizData(bizData: String): String {
            AppLog.withTag("okhttp:").logDebug("bizData:" + bizData)
            return CryptoHelper.encryptParams(bizData)
        }

        override fun getChannel(): String {
            // Returns detailVersion, which readMetaData derives from appInfo, not the channel
            // field.
            return detailVersion
        }

        override fun getAppId(): String = BrAppInitHelper.appId

        override fun signParams(bodyMap: MutableMap<String, String>): String {
            return CryptoHelper.signBody(bodyMap)
        }
    }

    val httpInterceptor = object : HttpServiceClient.AuthRetrier {
        @Throws(IOException::class)
        override fun refreshSession(): Boolean {
            // Whether to retry with a new session is left entirely to the callback.
            return callback.needsRelogin()
        }

        // Maps the client's uid question onto the callback's encrypted-method check.
        override fun shouldSendUid(method: String): Boolean {
            return callback.isEncryptedMethod(method)
        }

        @Throws(IOException::class)
        override fun isAuthFailed(response: Response): Boolean {
            // A response with no body skips every check and returns false.
            val body = response.body
            body?.let {
                val source = it.source()
                // Buffers the whole body, and reading from a clone leaves the original buffer
                // unread, so later code can still consume the body.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer
                val charset = Charset.forName("utf-8")
                val result = buffer.clone().readString(charset)
                var mResponse: ApiResponse<Any>? = null
                try {
                    val token = object : TypeToken<ApiResponse<Any>>() {}.type
                    // A parse failure leaves mResponse null, and then no code is checked and the
                    // result is false.
                    mResponse = Gson().fromJson(result, token)
                } catch (e: Exception) {
                    AppLog.logVerbose("Token解析异常")
                }
                mResponse?.let {
                    try {
                        val ts = it.timestamp
                        // Records the server timestamp, or local time when it is missing; a
                        // non-numeric timestamp is caught and ignored.
                        TimeTracker.setStartTime(ts?.toLong() ?: System.currentTimeMillis())
                    } catch (e: Exception) {

                    }
                    // Only this branch returns true: code 1004 with a non-zero userId stores the
                    // rejected token first. Code 1004 with userId 0 falls through to false.
                    if (it.code == 1004 && AccountSession.currentUser.userId != 0L) {
                        AccountSession.currentUser.refusedToken = AccountSession.currentUser.token
                        return true
                    } else if (it.code == 1015) {
                        // 异地登陆
                        AccountSession.currentUser.checked = true
                        ToastUtil.showRes(R.string.br_remote_login_dialog_msg)
                        EventDispatcher.post(PlaceholderBase())
                    } else if (it.code == 1016) {
                        AccountSession.currentUser.checked = true
                        ToastUtil.show(it.message)
                        EventDispatcher.post(PlaceholderBase())
                    } else if (it.code == 1030) {
                        // 强制登出
                        val event = PassiveLoginEvent()
                        event.showDialog = true
                        event.message = it.message ?: "账号异常，暂时无法登录，如有疑问，请联系客服"
                        EventDispatcher.post(event)
                    } else if (it.code == 2223 || it.code == 2224) {
                        ToastUtil.show(it.message)
                        // The inner it is the activity, shadowing the parsed response.
                        currentActivity?.let {
                            commonClient.clearData(it)
                        }
                    }
                }
            }
            return false
        }

    }

    /**
     * Writes device fields, the time and the stack trace to a log file, then ends the process in
     * finally even if writing failed.
     */
    private fun writeCrashLog(throwable: Throwable) {
        try {
            // With this pattern the file is named error_yyyy-MM-dd_HH-mm-ss.log under
            // AppDirs.rootDir.
            val sdf = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA)
            val time = DateTimeHelper.formatNow(sdf)
            val fileName = "error_${time}.log"
            val file = File("${AppDirs.rootDir}/${fileName}")
            val printStream = PrintStream(file)
            val infos = Build::class.java.fields
            printStream.println("设备信息：")
            for (f in infos) {
                // Build's fields are static, so get(null) reads each value by reflection without
                // an instance.
                printStream.println("${f.name} : ${f.get(null)}")
            }
            val sdf1 = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA)
            printStream.println("当前时间：${sdf1.format(Date(System.currentTimeMillis()))}")
            printStream.println("异常日志：")
            throwable.printStackTrace(printStream)
            printStream.flush()
            printStream.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Reports the kill to the analytics library, then kills the pid; exitProcess(1) runs
            // only if the kill returns.
            MobclickAgent.onKillProcess(application)
            android.os.Process.killProcess(android.os.Process.myPid())
            exitProcess(1)
        }
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        AppLog.withTag("boom").logError(throwable, "崩溃了")
        throwable.printStackTrace()
        // Logs and prints right away, then writes the file on an executor task, and that task ends
        // the process.
        TaskExecutor2.getInstance().execute({
            writeCrashLog(throwable)
        })
    }

    /**
     * Expects application, appDirName and the meta-data fields to be set already; readMetaData
     * fills the latter.
     */
    fun init(callback: RequestCallback) {
        // Stored first, because the HTTP hooks and statistics created below call into it.
        this.callback = callback
        // Installs this object for uncaught exceptions on every thread, replacing any earlier
        // default handler.
        Thread.setDefaultUncaughtExceptionHandler(this)
        initLogger()
        // Must come before Logger2.init and the directory reads below, since they use
        // AppDirs.rootDir.
        AppDirs.setAppDirName(appDirName)
        Logger2.init(AppDirs.rootDir, debugMode)
        AvatarLoader.setAppContext(application)
        DeviceInfo2.init(application)
        DeviceIdHelper.setAppContext(application)
        ToastUtil.init(application)
        // Reads statisticUrl, otaKey, channel, the version fields, appId and statisticIdPrefix
        // immediately, so all of them must be set.
        initStatistics()
        // The cache limit is 1024 × 1024 × 256 = 268,435,456 bytes, or 256 MiB, in the svga
        // directory.
        HttpResponseCache.install(AppDirs.svgaDir, 1024 * 1024 * 256.toLong());
    }

    private fun initLogger() {
        val config = LoggerConfig.builder().showThreadInfo(false)// 是否显示线程信息
            .methodCount(3).tag("gsDebug").build()
        val tree: LogTree = object : LogTree(config) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                // Ignores priority and tag, so every message is logged only while debugMode is
                // true, checked at each call.
                return debugMode
            }
        }
        AppLog.logEvent(tree)
    }

    fun readMetaData(packageName: String) {
        try {
            // Any key missing from the meta-data is stored as an empty string.
            val metaData = PackageManagerHelper.getApplicationInfo2(
                application, packageName, PackageManager.GET_META_DATA
            ).metaData
            UseDevServiceHelper.init(application, metaData, debugMode)
            businessUrl = metaData.getString("BR_BUSINESS_URL") ?: ""
            checkUpgradeUrl = metaData.getString("BR_APP_UPGRADE_URL") ?: ""
            pushTag = metaData.getString("SafetyPushTag") ?: ""
            otaKey = metaData.getString("BR_APP_OTAKEY") ?: ""
            statisticUrl = metaData.getString("BR_STATISTIC_URL") ?: ""
            channel = metaData.getString("BR_CHANNEL") ?: ""
            appInfo = metaData.getString("BR_APP_INFO") ?: ""
            bucket = metaData.getString("BR_ALIOSS_BUCKET") ?: ""
            download = metaData.getString("BR_ALIOSS_DOWNLOAD") ?: ""
            userProtocolUrl = metaData.getString("URLPREFIX_PROTOCOL_VALUE") ?: ""
            h5UrlPrefix = metaData.getString("H5_URL_PREFIX") ?: ""
            brGitCommitId = metaData.getString("BR_GIT_COMMITID") ?: ""
            voiceServerUrl = metaData.getString("BR_VOICE_URL") ?: ""
            clientId = metaData.getString("BR_VOICE_CLIENT_ID") ?: ""
            ocrUrl = metaData.getString("BR_OCR_URL") ?: ""
            sensorsUrl = metaData.getString("BR_SENSORS_URL") ?: ""
            h5ThirdListUrl = metaData.getString("H5_THIRD_LIST_URL") ?: ""
            tcRegion = metaData.getString("BR_TC_REGION") ?: ""
            tcBucket = metaData.getString("BR_TC_BUCKET") ?: ""
            tcEndPoint = metaData.getString("BR_TC_ENDPOINT") ?: ""
            tcDownload = metaData.getString("BR_TC_DOWNLOAD") ?: ""
            tcRegionMedia = metaData.getString("BR_TC_REGION_MEDIA") ?: ""
            tcBucketMedia = metaData.getString("BR_TC_BUCKET_MEDIA") ?: ""
            tcEndPointMedia = metaData.getString("BR_TC_ENDPOINT_MEDIA") ?: ""
            // 从应用信息中取出时间与版本号，拼成详细版本
            val replace = appInfo.replace("\n", "")
            val startIndex = replace.indexOf("时间：");
            val endIndex = replace.indexOf("版本编号");
            val endIndex1 = replace.lastIndexOf("：");
            // If any of the three markers is missing, detailVersion is left as it was ("" at first).
            if (startIndex > -1 && endIndex > -1 && endIndex1 > -1) {
                detailVersion = replace.substring(startIndex + 3, endIndex) + "_" + replace.substring(
                    endIndex1 + 1
                )
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    fun showToast(value: String) {
        // Passes the value and application straight to PrefsHelper.initialize.
        PrefsHelper.initialize(value, application)
    }

    fun initStatistics() {
        val uid = AccountSession.currentUser.userId
        // A positive uid gets the prefix, so prefix p and uid 42 give p42; a non-positive uid
        // sends null.
        val id = if (uid > 0) {
            "${statisticIdPrefix}${uid}"
        } else {
            null
        }
        EventTracker.init(application, "2", object : UploadConfig {
            override fun <T : Any?> create(clazz: Class<T>): T {
                // The statistics uploader builds its services from retrofitClient, so the first
                // upload may trigger the client's lazy creation.
                return retrofitClient.client.create(clazz)
            }
        }, statisticUrl, AppDirs.statisticsDir.absolutePath)
        // Tracking is switched off in debug mode, using the debugMode value at the time of this
        // call.
        EventTracker.enabled = !debugMode
        EventTracker.updateDeviceInfo(
            otaKey, versionName, versionCode, channel, id, "1", appId
        )
        EventTracker.setUserInfo(object : UserInfo2 {
            override fun getLocation(): String {
                // When no location is known, each null renders as the text null, giving
                // "null,null".
                return "${LocationHelper.lastLocation?.longitude},${LocationHelper.lastLocation?.latitude}"
            }

            override fun getProvince(): String {
                return LocationHelper.lastLocation?.province ?: ""
            }

            override fun getCity(): String {
                return LocationHelper.lastLocation?.city ?: ""
            }
        })
    }

    fun flushStatistics() {
        // Only delegates to EventTracker.initDeviceInfo.
        EventTracker.initDeviceInfo()
    }

    // The getter forms the callers use. Their JVM names differ from the properties' own getters.
    @JvmName("application") fun getApplication() = application
    @JvmName("currentActivity") fun getCurrentActivity() = currentActivity
    @JvmName("commonClient") fun getCommonClient() = commonClient
    @JvmName("appState") fun getAppState() = appState
    @JvmName("versionName") fun getVersionName() = versionName
    @JvmName("otaKey") fun getOtaKey() = otaKey
    @JvmName("businessUrl") fun getBusinessUrl() = businessUrl
    @JvmName("versionCode") fun getVersionCode() = versionCode
    @JvmName("userProtocolUrl") fun getUserProtocolUrl() = userProtocolUrl
    @JvmName("retrofitClient") fun getRetrofitClient() = retrofitClient
    @JvmName("urlSuffix") fun getUrlSuffix() = urlSuffix
    @JvmName("channel") fun getChannel() = channel
    @JvmName("wxApi") fun getWxApi() = wxApi
    @JvmName("clientId") fun getClientId() = clientId
    @JvmName("voiceServerUrl") fun getVoiceServerUrl() = voiceServerUrl
    @JvmName("statisticIdPrefix") fun getStatisticIdPrefix() = statisticIdPrefix
    @JvmName("download") fun getDownload() = download
    @JvmName("deviceInfo") fun getDeviceInfo() = deviceInfo
    @JvmName("brGitCommitId") fun getBrGitCommitId() = brGitCommitId
    @JvmName("appInfo") fun getAppInfo() = appInfo
    @JvmName("apiCallback") fun getApiCallback() = apiCallback
    @JvmName("h5UrlPrefix") fun getH5UrlPrefix() = h5UrlPrefix
    @JvmName("h5ThirdListUrl") fun getH5ThirdListUrl() = h5ThirdListUrl
    fun getTCRegion() = tcRegion
    fun getTCBucket() = tcBucket
    fun getTCEndPoint() = tcEndPoint
    fun getTCDownload() = tcDownload
    fun getTCRegionMedia() = tcRegionMedia
    fun getTCBucketMedia() = tcBucketMedia
    fun getTCEndPointMedia() = tcEndPointMedia
    fun isDebugMode() = debugMode
    /**
     * Java callers use this name to keep currentActivity current for isAuthFailed.
     */
    @JvmName("assignCurrentActivity") fun setCurrentActivity(activity: Activity?) { currentActivity = activity }
    /**
     * Storing a non-null result here ends the wait loop in apiCallback.getAuthData.
     */
    @JvmName("assignAuthResult") fun setAuthResult(result: String?) { authResult = result }

    /**
     * Host-supplied policy: sendRequest feeds loggerFactory, getAuthUrl feeds getAuthData, and the
     * method checks feed shouldSendUid, needsAbs and requiresAuth.
     */
    interface RequestCallback {
        fun sendRequest(method: String): ApiRule?
        fun getAuthUrl(method: String): String
        fun isEncryptedMethod(method: String): Boolean
        fun isPublicMethod(method: String): Boolean
        fun isLoginMethod(method: String): Boolean
        @Throws(IOException::class)
        fun needsRelogin(): Boolean
    }
}
