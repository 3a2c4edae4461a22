/*
 * Declares what the customer module asks of an outside provider: login and session state, account
 * values such as token, phone number, location and app code, and intents for the service, privacy
 * and protocol pages. It also covers opening the health, insurance, card-detail and home screens,
 * tracking touches, and handling permissions and authorization. Callers depend only on these
 * signatures.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralnevex.router.entity.TouchType

interface PageNavigator {

    fun initSdk(context: Context)
    fun isLoggedIn(activity: Activity): Boolean
    fun openLogin(activity: Activity, isFinish: Boolean = false)
    fun showModal(fragment: Fragment, type: Int?, url: String?)
    fun refreshSession()

    fun isPrivacyAccepted(): Boolean
    fun onWindowFocus(hasFocus: Boolean)
    val userType: Int
    fun getModalJson(): String?
    fun setDebugMode(isTest: Boolean)
    fun handleNewIntent(context: Context, intent: Intent)
    /**
     * The return type is nullable, so callers must check the intent before starting an activity
     * with it.
     */
    fun createServiceIntent(context: Context): Intent?
    fun createPrivacyIntent(context: Context): Intent?
    fun createProtocolIntent(context: Context): Intent?
    fun openUrl(activity: Activity?)
    fun isActivityVisible(activity: Activity): Boolean
    fun openForResult(activity: Activity, requestCode: Int)
    fun getWxAppId(): String
    fun getAppCode(): String
    fun getLocation(): String
    fun getAccessToken(): String
    fun getPhoneNumber(): String
    fun isVipUser(): Boolean
    fun logout()
    fun reload()
    fun resetState()
    /**
     * Only activity must be given. insuranceId and healthStage default to null and isBack defaults
     * to false.
     */
    fun openAiInsuranceAct(
        activity: Activity?,
        insuranceId: String? = null,
        healthStage: Any? = null,
        isBack: Boolean = false
    )
    fun openAiHealthPage(activity: Activity)
    /**
     * startTime and courseItemType may be null, while every other card detail must be given.
     */
    fun showCardDetail(
        activity: Activity,
        planId: String,
        courseId: Int,
        percent: Int,
        startTime: Long?,
        planType: Int,
        courseItemType: Int?,
        isVip: Boolean
    )

    fun openHome(activity: Activity)
    fun parseResultCode(resultCode: String): Int
    fun updateUserId(activity: Activity, userId: String?)
    fun clearCache(context: Context)
    /**
     * 触摸行为跟踪
     */
    fun trackTouchEvent(
        activity: FragmentActivity,
        code: String,
        event: TouchType,
        createTime: Long,
        sceneId: Int,
        sceneName: String?,
        panelCode: Any?
    )

    /**
     * authorization
     */
    fun observe(context: Context, success: (List<String>) -> Unit)
    fun requestPermissionList(activity: Activity, permission: List<String>)
    fun requestAuthorization(activity: FragmentActivity, panel: CsTouchPanelEntity, enter: () -> Unit)
    fun openRealNameAuth(activity: Activity)
}
