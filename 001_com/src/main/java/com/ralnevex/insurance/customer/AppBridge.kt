package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import java.io.IOException
import java.util.ArrayList

import okhttp3.ResponseBody

/**
 * Contract for platform-level operations exposed to this module, such as sessions, navigation,
 * configuration, caches and event tracking.
 */
interface AppBridge :BaseBridge {

    fun initSdk(context: Context)

    fun showFragment(activity: FragmentActivity, filterApi: String, forceRefresh: Boolean)

    fun getStateLiveData(): MutableLiveData<Boolean>

    fun navigateTo(activity: Activity, orderId: String)

    fun openWebView(context: Activity, url : String)

    fun openPage(context: Activity, target: String,params : Any)

    fun findItem(judgmentId: String): ApiRule

    fun startPage(context: Context, intent: String)

    fun finishActivity(activity: Activity)

    fun finishAll(activity: Activity)

    fun getToken(): String

    fun checkUpdate(): Boolean

    fun saveAddresses(list: ArrayList<VipService>)

    fun startLogin(context: Context)

    fun isSignedIn(): Boolean

    fun setFullScreen(activity: Activity, status: Boolean)

    fun logout()

    fun refreshSession()

    fun startService(context: Context, intent: Intent)

    fun createIntent(context: Context): Intent

    /**
     * Exactly one of success or failure is expected per call. Both take no arguments, so any
     * location result must come through other means.
     */
    fun requestLocation(context: Context, s : ScanParamEntity,success: () -> Unit, failure: () -> Unit)

    fun setDebugMode(debug: Boolean)

    /**
     * Returns VoiceInfoEntity items despite the method name.
     */
    fun getHabitusList(): List<VoiceInfoEntity>

    fun saveText(text: String)

    fun clearCache()

    fun getUserId(): String

    fun startNavigation(context: Context, startLatitude: Double, startLongitude: Double, startName: String,
                        endLatitude: Double, endLongitude: Double, endName: String)

    fun getDeviceId(): String

    fun hasPermission(name: String): Boolean

    fun isFeatureEnabled(key: String): Boolean

    fun putValue(key: String, value: String)

    fun getServerTime(): Long

    fun containsKey(key: String): Boolean

    /**
     * Returns an unexecuted ApiCall over raw ResponseBody, so the caller runs it and parses the
     * body.
     */
    fun fetchConfig(): ApiCall<ResponseBody>

    fun startMain(context: Context)

    fun sendEvent(eventId: Long, data: Any)

    fun openUrl(context: Context, url: String)

    fun isDebug(): Boolean

    fun getVersionName(): String

    fun sendText(text: String)

    @Throws(IOException::class)
    fun isNetworkReachable(): Boolean

    fun isVip(): Boolean

    fun getConfigValue(key: String): String

    fun isAppInstalled(packageName: String): Boolean

    fun isFirstLaunch(): Boolean

    fun startSettings(context: Context)

    fun isPrivacyAgreed(): Boolean

    fun setPushEnabled(enabled: Boolean)

    fun isSupported(value: String): Boolean

    fun startScan(context: Context)

    fun isLocationEnabled(context: Context): Boolean

    fun openScheme(context: Context, scheme: String)

    fun startMessageCenter(context: Context)

    fun trackEvent(category: String, action: String, label: String, extra: Any)

    fun fetchResource(): ApiCall<ResponseBody>

}
