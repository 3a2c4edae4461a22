/*
 * Implements ScaleModuleApi by forwarding each call to a service held in ServiceHolder. Most calls
 * go to userService, while cardService handles toLogin and insuranceService supplies userType.
 * Several members map to service methods with unrelated names, so the behaviour behind a call is
 * set by the service and not by the member name here.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

/**
 * 模块接口的委托实现，转发给各服务
 *
 */
class ScaleServiceDelegate : ScaleModuleApi {

    /**
     * 初始化服务
     */
    override fun launch(context: Context) {
        // Every method looks up ServiceHolder at call time. A service that is absent
        // makes the call do nothing, or return the fallback shown.
        ServiceHolder.userService?.init(context)
    }

    /**
     * 获取跳转Intent
     */
    override fun getIntent(context: Context): Intent? {
        // This returns null when no user service is registered.
        return ServiceHolder.userService?.getMessageIntent(context)
    }

    /**
     * 展示弹窗
     */
    override fun toLogin(activity: Activity, isSuccess: Boolean) {
        // isSuccess is passed on as disableUpgrade, and visitorLogin is fixed to false, so this
        // path never asks for a visitor login.
        ServiceHolder.cardService?.run {
            startLogin(
                activity = activity,
                disableUpgrade = isSuccess,
                visitorLogin = false
            )
        }
    }

    /**
     * A null activity skips the call entirely.
     */
    override fun navigateHome(activity: Activity?) {
        activity?.run {
            ServiceHolder.userService?.finishAll(this)
        }
    }


    override fun clearLocalData() {
        ServiceHolder.userService?.prepare()
    }

    override fun registerEvent(activity: Activity, it: String) {
        ServiceHolder.userService?.openWebView(activity, it)
    }

    override fun showChangeBindPage(context: Context, s: String?) {
        ServiceHolder.userService?.openApp(context, s)
    }


    override fun logout() {
        ServiceHolder.userService?.logout()
    }

    override val servicePhone: String
        get() = ServiceHolder.userService?.getToken() ?: ""


    override fun navigateTo(
        context: Context?,
        lat: Double,
        lon: Double,
        s: String?,
        s1: Double,
        s2: Double,
        s3: String?
    ) {
        ServiceHolder.userService?.openMap(context, lat, lon, s, s1, s2, s3)
    }

    /**
     * This overload differs from the no-argument logout: it only forwards the flag to
     * setFullScreen.
     */
    override fun logout(context: Activity, isCustomerScreen: Boolean) {
        ServiceHolder.userService?.setFullScreen(context, isCustomerScreen)
    }

    override fun getTimeout(): Long {
        // A registered service's value is returned as it is; the constant applies only when no
        // user service is registered.
        return ServiceHolder.userService?.getCurrentTime() ?: 300000L
    }

    override fun canSendVoice(): Boolean {
        // Unlike the other boolean members, this one defaults to true when no user service is
        // registered.
        return ServiceHolder.userService?.isEnabled() ?: true
    }

    /**
     * Reads and writes go to different service methods, isDebug and setShowSplash, so a value set
     * here is not necessarily what the getter returns next.
     */
    override var isVoiceOpen: Boolean
        get() = ServiceHolder.userService?.isDebug() ?: false
        set(b) {
            ServiceHolder.userService?.setShowSplash(b)
        }

    override fun setDebug(b: Boolean) {
        ServiceHolder.userService?.setDebugMode(b)
    }

    /**
     * The service's LiveData is handed out as it is, so observers see its updates; without a user
     * service the result is null.
     */
    override fun getConnectionState(): MutableLiveData<Boolean>? {
        return ServiceHolder.userService?.getStateLiveData()
    }

    override fun isScanning(): Boolean {
        return ServiceHolder.userService?.isPrivacyAccepted() ?: false
    }

    override fun startToolScan(
        context: Context,
        handler: ScanParamEntity?,
        startTask: (() -> Unit)?,
        requestPermission: (() -> Unit)?
    ) {
        // Both callbacks are passed through untouched, and whether and when they run is up to the
        // service.
        ServiceHolder.userService?.requestLocation(
            context,
            handler,
            startTask,
            requestPermission
        )
    }

    override fun startScale(activity: Activity) {
        ServiceHolder.userService?.finishActivity(activity)
    }

    override fun openAgentChat(activity: FragmentActivity, s: String?, b: Boolean) {
        ServiceHolder.userService?.showFragment(activity, s, b)
    }

    /**
     * Without city selection: the user service opens the agent-change page and ignores the city.
     */
    override fun openAgentPage(activity: FragmentActivity, s: String?) {
        // Because this reuses openAgentChat, any change to that method also changes this page.
        openAgentChat(activity, s, false)
    }

    override val voiceInfoList: List<VoiceInfoEntity>?
        get() = ServiceHolder.userService?.getHabitusList()

    override fun isNetworkReady(): Boolean {
        return ServiceHolder.userService?.hasNetwork() ?: false
    }

    override fun checkVoiceLength(str: String): Boolean {
        return ServiceHolder.userService?.hasPermission(str) ?: false
    }

    /**
     * This is the only member backed by insuranceService, and it gives 0 when that service is
     * absent.
     */
    override val userType: Int
        get() = ServiceHolder.insuranceService?.shareType ?: 0

    override fun isKeywordsEmpty(): Boolean {
        return ServiceHolder.userService?.isFeatureEnabled() ?: false
    }

    override fun stopRecognize() {
        ServiceHolder.userService?.onExit()
    }

}
