/*
 * Implements NavigationService by forwarding most calls to services looked up in ServiceHolder at
 * call time, chiefly userService and, for options, confirm dialogs, meetings and navigation,
 * cacheService. Each lookup uses a safe call, so a missing service makes commands do nothing and
 * queries return null, false or, for getCallback, true. showNoticeDialog builds a cancelable
 * MDialogAct dialog whose confirm click goes to the companion's onConfirmClick. onExit fans out to
 * four services in turn.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ralnevex.widget.dialog.MDialogAct
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import okhttp3.ResponseBody
import retrofit2.Call

internal class AppBridgeImpl : NavigationService {
    /**
     * Read on each access rather than cached, so it follows whichever userService ServiceHolder
     * holds at that moment and is null when none is registered.
     */
    override val cityName: String?
        get() = ServiceHolder.userService?.cityName
    override val clientId: String?
        get() = ServiceHolder.userService?.realName
    override val token: String?
        get() = ServiceHolder.userService?.getToken()

    override fun chooseOption(context: Context, param: String, callBack: (Int) -> Unit) {
        // The callback is handed to cacheService, so if none is registered it is never invoked and
        // a caller waiting on it gets no result.
        ServiceHolder.cacheService?.chooseOption(context, param, callBack)
    }

    override fun init(context: Context) {
        ServiceHolder.userService?.init(context)
    }

    override fun openWebPage(context: Context, input: String?) {
        ServiceHolder.userService?.openWebPage(context, input)
    }

    override fun openAct(activity: Activity, param: String) {
        ServiceHolder.userService?.openAct(activity, param)
    }

    override fun startLogin(context: Context) {
        ServiceHolder.userService?.startLogin(context)
    }

    override fun isSupported(str: String): Boolean {
        // The Elvis default turns a missing userService into false rather than null, the same
        // pattern used by isActivityRunning, isLogin, isValid, isFeatureEnabled and
        // matchesKeyword.
        return ServiceHolder.userService?.isSupported(str) ?: false
    }

    /**
     * Settings are opened through userService.
     */
    override fun openSettings(activity: Activity) {
        ServiceHolder.userService?.openSettings(activity)
    }

    override fun isActivityRunning(runningActivity: String): Boolean {
        return ServiceHolder.userService?.isActivityRunning(runningActivity) ?: false
    }

    override fun trackEvent(type: String, subtype: String) {
        ServiceHolder.userService?.trackEvent(type, subtype)
    }

    override fun notifyTimeChanged(time: Long, callBack: Any) {
        ServiceHolder.userService?.notifyTimeChanged(time, callBack)
    }

    override fun showNoticeDialog(context: Context) {
        // The message and OK label are resolved from string resources with the passed context
        // before the dialog starts, and only an OK listener is attached.
        val dialog = MDialogAct.DialogParams.create()
            .setType(AppDialog.DEFAULT_CANCEL_LAYOUT_MODE)
            .setMessage(context.getString(R.string.conference_ios_modifyPosition))
            .setOkText(context.getString(R.string.agreement_title_user_agreement))
            .setCancelable(true)
            .setOkListener { AppBridgeImpl.onConfirmClick(it) }
        MDialogAct.start(context, dialog)
    }

    override fun initSdk(context: Context) {
        ServiceHolder.userService?.initSdk(context)
    }

    override fun showConfirmDialog(activity: FragmentActivity, info: LocationInfo?, param: String) {
        ServiceHolder.cacheService?.showConfirmDialog(activity, info, param)
    }

    override fun onExit() {
        // Each service is shut down on its own in the order user, card, cache, insurance, and a
        // null one is skipped while the rest still run.
        ServiceHolder.userService?.onExit()
        ServiceHolder.cardService?.onExit()
        ServiceHolder.cacheService?.onExit()
        ServiceHolder.insuranceService?.onExit()
    }

    override fun openMeeting(
        activity: Activity,
        phoneList: String,
        type: Int,
        mode: Int,
        time: Long?,
        count: Int,
        extra: Int?,
        enabled: Boolean
    ) {
        // All eight arguments pass through unchanged, including the nullable time and extra, so
        // any defaulting for them is up to cacheService.
        ServiceHolder.cacheService?.openMeeting(activity, phoneList, type, mode, time, count, extra, enabled)
    }

    override fun clearData(context: Context) {
        ServiceHolder.userService?.clearData(context)
    }

    override fun request(method: String, param: String, serverType: String, callBack: Any) {
        ServiceHolder.userService?.request(method, param, serverType, callBack)
    }

    override fun logout() {
        ServiceHolder.userService?.logout()
    }

    override fun openAiInsuranceAct(activity: Activity?, input: String?, extra: Any?, flag: Boolean) {
        // Routed to cacheService.navigate, whereas openModuleMainAct goes through userService, and
        // all four arguments are forwarded as given.
        ServiceHolder.cacheService?.navigate(activity, input, extra, flag)
    }

    override fun openModuleMainAct(activity: Activity?, input: String?, extra: Any?) {
        ServiceHolder.userService?.openModuleMainAct(activity, input, extra)
    }

    override fun isLogin(): Boolean {
        return ServiceHolder.userService?.isLogin() ?: false
    }

    override fun startService(context: Context?) {
        ServiceHolder.userService?.startService(context)
    }

    override fun wechatAppId(): String {
        return "YOUR_WECHAT_APP_ID"
    }

    /**
     * Both Retrofit getters return an unexecuted Call, so the caller decides whether to execute or
     * enqueue it and must handle null when userService is absent.
     */
    override val ossToken: Call<ResponseBody>?
        get() = ServiceHolder.userService?.fetchRealNamePic()

    override fun getOssConfig(): Call<ResponseBody>? {
        return ServiceHolder.userService?.downloadFile()
    }

    override fun isValid(): Boolean {
        return ServiceHolder.userService?.isValid() ?: false
    }

    override fun isFeatureEnabled(): Boolean {
        return ServiceHolder.userService?.isFeatureEnabled() ?: false
    }

    override fun qqAppId(): String {
        return "YOUR_QQ_APP_ID"
    }

    // The same delegation as ScaleServiceDelegate's canSendVoice/checkVoiceLength/stopRecognize.
    override fun getCallback(): Boolean {
        // The fallback here is true, unlike the other Boolean delegates, so with no userService
        // registered this reports enabled.
        return ServiceHolder.userService?.isEnabled() ?: true
    }

    override fun matchesKeyword(str: String): Boolean {
        return ServiceHolder.userService?.hasPermission(str) ?: false
    }

    override fun getAppDirName() {
        ServiceHolder.userService?.onExit()
    }

    companion object {
        // Posts an event when the notice dialog's confirm button is clicked.
        @JvmStatic
        @SensorsDataInstrumented
        fun onConfirmClick(view: View) {
            // The confirm event is posted first, then the click is reported to Sensors Data
            // analytics with the clicked view.
            EventPoster.post(DialogConfirmEvent())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
