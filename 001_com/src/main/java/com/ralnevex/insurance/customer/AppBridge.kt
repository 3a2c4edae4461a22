/*
 * Declares the operations a module calls on its host application, covering screen navigation,
 * login and session state, location and maps, Retrofit network calls, event tracking and device or
 * app status queries. It extends BaseProvider, and no implementation appears here, so all
 * behaviour lies with the implementing class.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import java.io.IOException
import java.util.ArrayList

import okhttp3.ResponseBody
import retrofit2.Call

interface AppBridge : BaseProvider {

    fun initSdk(context: Context)

    fun showFragment(activity: FragmentActivity, cityCode: String?, isUserSelectable: Boolean)

    /**
     * Returns a MutableLiveData rather than LiveData, so callers can both observe the flag and
     * post new values to it.
     */
    fun getStateLiveData(): MutableLiveData<Boolean>

    fun openAct(activity: Activity, param: String)

    fun openWebView(activity: Activity, url: String)

    fun openModuleMainAct(activity: Activity?, key: String?, data: Any?)

    /**
     * The result is nullable, so callers must handle the case where no ApiRule comes back for a
     * method.
     */
    fun interceptRequest(method: String): ApiRule?

    fun openWebPage(context: Context, key: String?)

    fun finishActivity(activity: Activity)

    fun finishAll(activity: Activity)

    fun getToken(): String

    fun isValid(): Boolean

    /**
     * Takes java.util.ArrayList specifically, so a Kotlin read-only List must be copied into one
     * before the call.
     */
    fun saveAddresses(vipServices: ArrayList<VipService>)

    fun startLogin(context: Context)

    fun isLogin(): Boolean

    fun setFullScreen(activity: Activity, isGlobalBusy: Boolean)

    fun logout()

    fun refreshSession()

    fun init(context: Context)

    fun clearData(context: Context)

    /**
     * Exactly one of the two callbacks is expected per call. Both take no arguments, so any
     * scan result must come through other means.
     */
    fun requestLocation(
        context: Context,
        scanParam: ScanParamEntity?,
        confirmScanCallback: (() -> Unit)?,
        cancelCallback: (() -> Unit)?
    )

    fun setDebugMode(isDebug: Boolean)

    fun getHabitusList(): List<VoiceInfoEntity>?

    fun openUrl(toJson: String)

    fun prepare()

    val locationName: String

    fun openMap(context: Context?, startLatitude: Double, startLongitude: Double, startName: String?,
                endLatitude: Double, endLongitude: Double, endName: String?)

    val cityName: String

    fun hasPermission(str: String): Boolean

    fun isFeatureEnabled(): Boolean

    fun setShowSplash(isEnabled: Boolean)

    fun getCurrentTime(): Long

    fun isActivityRunning(runningActivity: String): Boolean

    /**
     * Returns an unexecuted Call over raw ResponseBody, so the caller runs it and parses the
     * body.
     */
    fun fetchRealNamePic(): Call<ResponseBody>

    fun openApp(context: Context, phone: String?)

    fun trackEvent(type: String, subtype: String)

    /**
     * The callback is typed Any, so the implementation has to cast it to the type it expects, and
     * a mismatch would only show at run time.
     */
    fun request(method: String, param: String, serverType: String, callBack: Any)

    fun isDebug(): Boolean

    val realName: String

    /**
     * Declares IOException so Java callers must catch it; Kotlin callers are not forced to.
     */
    @Throws(IOException::class)
    fun hasNetwork(): Boolean

    fun isEnabled(): Boolean

    fun getKgText(method: String): String

    fun isTokenRefreshMethod(method: String): Boolean

    fun isNotExcluded(method: String): Boolean

    fun isPrivacyAccepted(): Boolean

    fun startService(context: Context?)

    fun isSupported(method: String): Boolean

    fun openSettings(context: Context?)

    fun notifyTimeChanged(id: Long, callBack: Any)

    /**
     * Like fetchRealNamePic, hands back a Retrofit Call over the raw body, which the caller must
     * execute or enqueue and whose body it must read and close.
     */
    fun downloadFile(): Call<ResponseBody>

    fun pushMessage(context: Context, message: String)

    fun loadClueAgentProfile(context: Context, intent: Intent)

    fun processScanResult(result: String)

    fun getMessageIntent(context: Context): Intent

    fun isInForeground(context: Context): Boolean

}
