package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import okhttp3.ResponseBody

/**
 * Single interface for login state, user data, page navigation, event tracking and storage;
 * callers work against it, not a concrete class.
 */
interface NavigationService {
    fun init(context: Context)
    fun initSdk(context: Context)
    fun clearCache()

    fun isLoggedIn(): Boolean

    /**
     * 打开代理人连接
     */
    fun openAgentAct(
        activity: Activity,
        phone: String,
        customerId: Int,
        salesId: Int,
        orderId: Long?,
        newType: Int,
        pageId: Int?,
        isVideo: Boolean
    )

    fun startService(context: Context)

    /**
     * value is typed Any, so the event can carry any kind of payload.
     */
    fun trackEvent(category: String, action: String, label: String, value: Any)

    fun notifyTimeChanged(time: Long, data: Any?)

    /**
     * 查询用户当前电话号码
     */
    fun getUserPhone(): String

    fun hasPermission(permission: String): Boolean

    /**
     * 获取配置是否有效
     */
    fun isFeatureEnabled(key: String): Boolean

    fun getToken(): String

    fun downloadAgreement(): ApiCall<ResponseBody>

    fun downloadPolicy(): ApiCall<ResponseBody>

    /**
     * 自定义页面打開
     */
    fun openPage(context: Activity, url: String)

    /**
     * 设置界面 打开
     */
    fun openSettings(context: Activity)

    /**
     * 打开h5
     */
    fun openWebPage(context: Context, url: String)

    /**
     * 打开AI 界面
     * @param url 打开的页面
     * @param msg 额外参数
     */
    fun openAiInsuranceAct(activity: Activity, url: String, msg: Any? = null, hideToolbar: Boolean = false)

    /**
     * 打开功能模块最外层链接界面
     * @param url 打开的页面
     * @param msg 额外参数
     */
    fun openModuleMainAct(activity: Activity, url: String, msg: Any? = null)

    fun putString(key: String, value: String)

    fun getUserId(): String
    fun getUserName(): String
    fun isVip(): Boolean

    fun getChannelId(): String

    fun isNewUser(): Boolean
    fun showDialog(activity: FragmentActivity, info: LocationInfo, projectCode: String)
    fun reset()
    /**
     * The status arrives through the callback as an Int rather than a return value, so it may come
     * after this call returns.
     */
    fun queryStatus(context: Context, channelId: String, statusCallBack: (Int) -> Unit)
    fun registerReceiver(context: Context)
    fun clearData(context: Context)
    fun logout(context: Context)
}
