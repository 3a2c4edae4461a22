package com.ralnevex.insurance.customer

import android.app.Application
import android.content.Context
import com.core.AnalyticsConfig
import com.core.LocationInfoProvider

/**
 * Settings of the voice assistant module. The application fills them once at start-up
 * (MainApplication.initSdkConfig) and then calls init; the module's services and helpers read
 * them from here. The voice server serves both the account and the prompt requests, so apiHost
 * and aiHost are its address.
 */
object AppContext {

    @JvmStatic
    lateinit var app: Application
        private set

    private var debug = false
    private var logEnabled = false
    private var flavorName: String? = null
    private var ttsSpeaker: SpeechPlayer? = null
    private var talkHandler: ResponseParser? = null
    private var userTokenProvider: (() -> String?)? = null
    private var clientId: String? = null
    private var locationProvider: LocationInfoProvider? = null
    private var voiceServerUrl: String? = null
    private var activityNames: Array<String> = emptyArray()
    private var analyticsConfig: AnalyticsConfig? = null

    /** Whether a tip is shown before media is loaded over the mobile network. */
    @JvmField
    var showMobileNetTip = true

    var showMobileNetworkTip: Boolean
        get() = showMobileNetTip
        set(value) {
            showMobileNetTip = value
        }

    /** Whether the contacts are synced to the voice module. */
    @JvmField
    var syncEnabled = true

    val apiHost: String
        get() = voiceServerUrl.orEmpty()

    val aiHost: String
        get() = voiceServerUrl.orEmpty()

    /** The signed-in user as the voice module sees it. */
    class User(val userId: String?)

    @JvmStatic
    fun init(application: Application, retrofitClient: Any?) {
        app = application
    }

    @JvmStatic
    fun getInstance(): AppContext = this

    @JvmStatic
    fun getContext(): Context = app

    @JvmStatic
    fun getAppContext(): Context = app.applicationContext

    @JvmStatic
    fun getPackageName(): String = app.packageName

    @JvmStatic
    fun isSyncEnabled(): Boolean = syncEnabled

    /** The city of the last location, or null when no location is known. */
    fun getCity(): String? = locationProvider?.getLocationString()

    @JvmStatic
    fun getUserInfo(): User = User(analyticsConfig?.getUserId())

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    @JvmStatic
    fun setFlavorName(name: String?) {
        flavorName = name
    }

    @JvmStatic
    fun setTtsSpeaker(speaker: SpeechPlayer?) {
        ttsSpeaker = speaker
    }

    @JvmStatic
    fun setTalkHandler(handler: ResponseParser?) {
        talkHandler = handler
    }

    @JvmStatic
    fun setUserTokenProvider(provider: () -> String?) {
        userTokenProvider = provider
    }

    @JvmStatic
    fun setClientId(id: String?) {
        clientId = id
    }

    @JvmStatic
    fun setLocationProvider(provider: LocationInfoProvider?) {
        locationProvider = provider
    }

    @JvmStatic
    fun setVoiceServerUrl(url: String?) {
        voiceServerUrl = url
    }

    @JvmStatic
    fun setActivityNames(names: Array<String>) {
        activityNames = names
    }

    @JvmStatic
    fun setAnalyticsConfig(config: AnalyticsConfig?) {
        analyticsConfig = config
    }

}
