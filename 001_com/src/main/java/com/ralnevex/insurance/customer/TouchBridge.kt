package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.helper.UseDevServiceHelper
import com.ralnevex.gsjk.GsApplication
import com.ralnevex.router.entity.TouchType

/**
 * Implements PageNavigator mostly by forwarding each call to one of three optional services in
 * ServiceHolder: insuranceService, cacheService or cardService. When the needed service is null,
 * calls that return nothing do nothing, Boolean results become false, Int results become 0 and
 * nullable results become null.
 */
class TouchBridge : PageNavigator {

    override fun openAiHealthPage(activity: Activity) {
        ServiceHolder.insuranceService?.shareWechat(activity)
    }

    /**
     * Uses GsApplication instead of ServiceHolder: it calls disableFinalizerWatchdog() and then
     * calls initAnalytics(true, context) on the value that call returns.
     */
    override fun initSdk(context: Context) {
        GsApplication.disableFinalizerWatchdog().initAnalytics(true, context)
    }

    override fun openRealNameAuth(activity: Activity) {
        ServiceHolder.cacheService?.openMeetingDetail(activity)
    }

    override fun trackTouchEvent(
        fragmentActivity: FragmentActivity,
        phone: String,
        touchType: TouchType,
        timestamp: Long,
        channel: Int,
        source: String?,
        extra: Any?
    ) {
        // All seven arguments are passed on unchanged and in the same order.
        ServiceHolder.cacheService?.trackTouchEvent(fragmentActivity, phone, touchType, timestamp, channel, source, extra)
    }

    override fun openLogin(activity: Activity, flag: Boolean) {
        // The third argument to startLogin is always false; only the first flag comes from the
        // caller.
        ServiceHolder.cardService?.startLogin(activity, flag, false)
    }

    override fun observe(context: Context, callback: (List<String>) -> Unit) {
        ServiceHolder.insuranceService?.fetchImages(context, callback)
    }

    override fun createServiceIntent(context: Context): Intent? {
        return ServiceHolder.cardService?.createH5IntentType0(context)
    }

    override fun isLoggedIn(activity: Activity): Boolean {
        // Reports not logged in when cardService is null.
        return ServiceHolder.cardService?.isLoginActivity(activity) ?: false
    }

    override fun updateUserId(activity: Activity, userId: String?) {
        ServiceHolder.insuranceService?.shareLink(activity, userId)
    }

    override fun createProtocolIntent(context: Context): Intent? {
        return ServiceHolder.cardService?.createH5IntentType2(context)
    }

    override fun handleNewIntent(context: Context, intent: Intent) {
        ServiceHolder.cacheService?.startActivitySafely(context, intent)
    }

    /**
     * This method and getAppCode, getLocation, getPhoneNumber and getAccessToken return fixed
     * string literals and use no service.
     */
    override fun getWxAppId(): String {
        return "YOUR_WECHAT_APP_ID"
    }

    override fun getAppCode(): String {
        return "110"
    }

    override fun isVipUser(): Boolean {
        return ServiceHolder.cardService?.isPetAdoptionShown() ?: false
    }

    override fun onWindowFocus(accepted: Boolean) {
        ServiceHolder.cacheService?.setShareEnabled(accepted)
    }

    override fun isPrivacyAccepted(): Boolean {
        // True only when the String extension getBoolean finds p_on_appstoreArmv64 set in the p_on
        // store and UseDevServiceHelper says the dev service is off.
        return "p_on_appstoreArmv64".getBoolean(spName = "p_on") && !UseDevServiceHelper.isUseDevService()
    }

    override fun requestAuthorization(
        act: FragmentActivity,
        csTouchPanelEntity: CsTouchPanelEntity,
        callback: () -> Unit
    ) {
        // The callback goes straight to showShareDialog, so cacheService decides whether and when
        // it runs.
        ServiceHolder.cacheService?.showShareDialog(act, csTouchPanelEntity, callback)
    }

    override fun createPrivacyIntent(context: Context): Intent? {
        return ServiceHolder.cardService?.createH5IntentType1(context)
    }

    override fun clearCache(context: Context) {
        ServiceHolder.cacheService?.openLoginPage(context)
    }

    override fun refreshSession() {
        ServiceHolder.insuranceService?.dismiss()
    }

    override fun requestPermissionList(activity: Activity, permissions: List<String>) {
        ServiceHolder.insuranceService?.shareImages(activity, permissions)
    }

    override fun getLocation(): String {
        return "YOUR_APP_ID"
    }

    override fun openUrl(activity: Activity?) {
        ServiceHolder.cacheService?.exitToMain(activity)
    }

    override fun reload() {
        // Calls cardService, then insuranceService, then cacheService; each call is skipped on its
        // own when its service is null, so one missing service does not stop the others.
        ServiceHolder.cardService?.clearCachedPreferences()
        ServiceHolder.insuranceService?.dismiss()
        ServiceHolder.cacheService?.refreshUser()
    }

    override fun isActivityVisible(activity: Activity): Boolean {
        // Falls back to false when cacheService is null.
        return ServiceHolder.cacheService?.canOpen(activity) ?: false
    }

    override fun showCardDetail(
        activity: Activity,
        phoneList: String,
        requestCode: Int,
        resultCode: Int,
        meetingId: Long?,
        accountId: Int,
        channel: Int?,
        flag: Boolean
    ) {
        // The eight arguments pass through unchanged; meetingId and channel may be null.
        ServiceHolder.cacheService?.openMeeting(activity, phoneList, requestCode, resultCode, meetingId, accountId, channel, flag)
    }

    override fun logout() {
        ServiceHolder.cacheService?.dismissAll()
    }

    override fun showModal(fragment: Fragment, delay: Int?, mode: String?) {
        ServiceHolder.cacheService?.navigateToFragment(fragment, delay, mode)
    }

    override fun openForResult(activity: Activity, requestCode: Int) {
        ServiceHolder.cardService?.startServiceH5(activity, requestCode)
    }

    override fun resetState() {
        ServiceHolder.cardService?.resetPetAdoption()
    }

    override fun openAiInsuranceAct(activity: Activity?, type: String?, strategy: Any?, useH5: Boolean) {
        ServiceHolder.cacheService?.navigate(activity, type, strategy, useH5)
    }

    override fun getPhoneNumber(): String {
        return "YOUR_APP_KEY"
    }

    override fun openHome(activity: Activity) {
        ServiceHolder.cacheService?.openHome(activity)
    }

    override fun getAccessToken(): String {
        return "YOUR_APP_SECRET"
    }

    override fun setDebugMode(enabled: Boolean) {
        ServiceHolder.cacheService?.setFullscreen(enabled)
    }

    override fun getModalJson(): String? {
        // Returns whatever cacheService.getAccessToken() gives, or null when cacheService is null;
        // this is separate from the fixed string that getAccessToken in this class returns.
        return ServiceHolder.cacheService?.getAccessToken()
    }

    override fun parseResultCode(statusKey: String): Int {
        // Yields 0 when cacheService is null.
        return ServiceHolder.cacheService?.getStatusCode(statusKey) ?: 0
    }

    /**
     * Computed again on every read, so it follows the current insuranceService and gives 0 when
     * that service is null.
     */
    override val userType: Int
        get() = ServiceHolder.insuranceService?.shareType ?: 0
}
