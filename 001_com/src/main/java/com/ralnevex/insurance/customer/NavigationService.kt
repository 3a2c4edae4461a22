package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Single interface for login state, user data, page navigation, event tracking and storage;
 * callers work against it, not a concrete class.
 */
interface NavigationService {
    val cityName: String?
    val clientId: String?
    val token: String?

    /**
     * The choice arrives through the callback as an Int rather than a return value, so it may come
     * after this call returns.
     */
    fun chooseOption(context: Context, param: String, callBack: (Int) -> Unit)
    fun init(context: Context)

    /**
     * 打开h5
     */
    fun openWebPage(context: Context, input: String?)

    /**
     * 自定义页面打開
     */
    fun openAct(activity: Activity, param: String)
    fun startLogin(context: Context)
    fun isSupported(str: String): Boolean

    /**
     * 设置界面 打开
     */
    fun openSettings(activity: Activity)
    fun isActivityRunning(runningActivity: String): Boolean
    fun trackEvent(type: String, subtype: String)
    fun notifyTimeChanged(time: Long, callBack: Any)
    fun showNoticeDialog(context: Context)
    fun initSdk(context: Context)
    fun showConfirmDialog(activity: FragmentActivity, info: LocationInfo?, param: String)
    fun onExit()

    /**
     * 打开代理人连接
     */
    fun openMeeting(
        activity: Activity,
        phoneList: String,
        type: Int,
        mode: Int,
        time: Long?,
        count: Int,
        extra: Int?,
        enabled: Boolean
    )
    fun clearData(context: Context)
    fun request(method: String, param: String, serverType: String, callBack: Any)
    fun logout()

    /**
     * 打开AI 界面
     * @param input 打开的页面
     * @param extra 额外参数
     */
    fun openAiInsuranceAct(activity: Activity?, input: String?, extra: Any?, flag: Boolean)

    /**
     * 打开功能模块最外层链接界面
     * @param input 打开的页面
     * @param extra 额外参数
     */
    fun openModuleMainAct(activity: Activity?, input: String?, extra: Any?)
    fun isLogin(): Boolean
    fun startService(context: Context?)
    fun wechatAppId(): String
    val ossToken: Call<ResponseBody>?
    fun getOssConfig(): Call<ResponseBody>?

    /**
     * 获取配置是否有效
     */
    fun isValid(): Boolean
    fun isFeatureEnabled(): Boolean
    fun qqAppId(): String

    /**
     * Whether recognised voice data may be sent; it is also the accept-audio-data flag of
     * startCapture (ScaleModuleApi.canSendVoice).
     */
    fun getCallback(): Boolean

    /**
     * Whether the final recognised text qualifies for sending (ScaleModuleApi.checkVoiceLength).
     */
    fun matchesKeyword(str: String): Boolean

    /**
     * Sends the captured voice data after a qualifying final result (ScaleModuleApi.stopRecognize).
     */
    fun getAppDirName()
}
