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
    override fun init(context: Context) {
        // Every method looks up ServiceHolder.instance at call time. A service that is absent
        // makes the call do nothing, or return the fallback shown.
        ServiceHolder.instance.userService?.init(context)
    }

    /**
     * 获取跳转Intent
     */
    override fun getIntent(context: Context): Intent? {
        // This returns null when no card service is registered.
        return ServiceHolder.instance.cardService?.buildIntent(context)
    }

    /**
     * 展示弹窗
     */
    override fun showDialog(activity: Activity, isSuccess: Boolean) {
        // Nothing is shown when the card service is absent.
        ServiceHolder.instance.cardService?.run {
            //调用体检拓展服务
            showReportDialog(
                activity = activity,
                result = isSuccess
            )
        }
    }

    override fun bindActivity(activity: Activity?) {
        // A null activity is ignored.
        activity?.run {
            ServiceHolder.instance.userService?.finishAll(this)
        }
    }


    override fun disconnect() {
        ServiceHolder.instance.userService?.prepare()
    }

    override fun registerEvent(activity: Activity, it: String) {
        ServiceHolder.instance.userService?.openWebView(activity, it)
    }

    override fun startScan(context: Context, s: String?) {
        ServiceHolder.instance.userService?.openApp(context, s)
    }


    override fun clearCache() {
        ServiceHolder.instance.userService?.logout()
    }

    override fun getDeviceName(): String {
        // This returns an empty string when the user service is absent.
        return ServiceHolder.instance.userService?.getToken() ?: ""
    }


    override fun startBleMeasure(
        context: Context?,
        lat: Double,
        lon: Double,
        s: String?,
        s1: Double,
        s2: Double,
        s3: String?
    ) {
        ServiceHolder.instance.userService?.openMap(context, lat, lon, s, s1, s2, s3)
    }

    override fun launchMeasure(context: Activity, isCustomerScreen: Boolean) {
        ServiceHolder.instance.userService?.setFullScreen(context, isCustomerScreen)
    }

    override fun getTimeout(): Long {
        // This falls back to 300000 ms, which is five minutes, when the user service is absent.
        return ServiceHolder.instance.userService?.getCurrentTime() ?: 300000L
    }

    override fun isEnabled(): Boolean {
        // Without a user service this reports enabled. The other boolean getters report false.
        return ServiceHolder.instance.userService?.isEnabled() ?: true
    }

    override fun setAutoConnect(b: Boolean) {
        ServiceHolder.instance.userService?.setShowSplash(b)
    }

    override fun isConnected(): Boolean {
        return ServiceHolder.instance.userService?.isDebug() ?: false
    }

    override fun setDebug(b: Boolean) {
        ServiceHolder.instance.userService?.setDebugMode(b)
    }

    override fun getConnectionState(): MutableLiveData<Boolean>? {
        // This returns null when the user service is absent, so observers must handle a missing
        // LiveData.
        return ServiceHolder.instance.userService?.getStateLiveData()
    }

    override fun isScanning(): Boolean {
        return ServiceHolder.instance.userService?.isPrivacyAccepted() ?: false
    }

    override fun checkPermission(
        context: Context,
        handler: ResultCallbackHandler?,
        startTask: (() -> Unit)?,
        requestPermission: (() -> Unit)?
    ) {
        ServiceHolder.instance.userService?.requestLocation(
            context,
            handler,
            startTask,
            requestPermission
        )
    }

    override fun registerCallback(activity: Activity) {
        ServiceHolder.instance.userService?.finishActivity(activity)
    }

    override fun showFragment(activity: FragmentActivity, s: String?, b: Boolean) {
        ServiceHolder.instance.userService?.showFragment(activity, s, b)
    }

    override fun getDevices(): List<VoiceInfoEntity>? {
        return ServiceHolder.instance.userService?.getHabitusList()
    }

    override fun isBluetoothOn(): Boolean {
        return ServiceHolder.instance.userService?.hasNetwork() ?: false
    }

    override fun registerService(str: String): Boolean {
        return ServiceHolder.instance.userService?.hasPermission(str) ?: false
    }

    override fun getStatus(): Int {
        // This reads from the insurance service, not the user service, and defaults to 0.
        return ServiceHolder.instance.insuranceService?.getShareType() ?: 0
    }

}
