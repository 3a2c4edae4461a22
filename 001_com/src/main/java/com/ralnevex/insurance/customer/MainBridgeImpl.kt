/*
 * Adapts the AppBridge and Router interfaces to the main module by forwarding each call to that
 * module's activities, services, helpers and network API. The class keeps no state of its own. Its
 * answers come mostly from shared singletons such as ConfigHelper, AccountSession,
 * VoiceAlarmManager and ScalesUserSyncer, or from fixed string comparisons. Navigation calls build
 * intents from the Activity or Context they are given, and finishAll, finishActivity and the
 * "main" key all start the same MainActivity protocol intent. Network calls pass the caller's
 * untyped callback to FeedbackApi through an unchecked cast, so callers must supply an
 * ApiCallback.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.ralnevex.common.R
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.StepCounterHelper
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.main.MainApplication
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.common.helper.MapHelper
import com.ralnevex.main.common.helper.VoiceCollectHelper
import com.ralnevex.main.function.aicards.bodyfatscale.service.BFSDataSynchronizationService
import com.ralnevex.main.function.health.phonedoctor.activity.PhoneDoctorOpenActivity
import com.ralnevex.main.function.healthdata.helper.UserInfoProgressHelper
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.activity.ScanActivity
import com.ralnevex.main.function.main.helper.HouActionHelper
import com.ralnevex.main.function.main.service.RefreshStepCountService
import com.ralnevex.main.function.main.service.SyncConfigService
import com.ralnevex.main.function.main.service.SyncLoginDataService
import com.ralnevex.main.function.main.service.SyncTaskService
import com.ralnevex.main.function.settings.activity.ChangeAgentActivity
import com.ralnevex.main.function.settings.activity.PaymentDetailsActivity
import com.ralnevex.main.function.settings.activity.ReplacePhoneActivity
import com.ralnevex.main.function.settings.activity.SecuritySettingActivity
import com.ralnevex.main.function.settings.activity.WeChatExtractActivity
import com.ralnevex.main.function.settings.fragment.ChangeAgentSelectCityDialogFragment
import com.ralnevex.widget.dialog.MDialogAct
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.bugly.crashreport.CrashReport
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call

class MainBridgeImpl : AppBridge, Router {

    /**
     * Confirm handler for the dialog built in openWebPage: it first starts MainActivity through
     * startLogin, then reports the click to the analytics tracker with the tapped view.
     */
    @SensorsDataInstrumented
    private fun onTipDialogOk(context: Context, view: View) {
        startLogin(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Stores the JSON text unparsed under the "healthdata" key of the default preferences,
     * replacing any earlier value, so malformed text is saved as it is.
     */
    override fun openUrl(toJson: String) {
        SpHelper.getDefault().putString("healthdata", toJson)
    }

    /**
     * Opens the user-info screen through UserInfoProgressHelper using the given context; nothing
     * is initialised here.
     */
    override fun initSdk(context: Context) {
        UserInfoProgressHelper.openUserInfoActivity(context)
    }

    /**
     * Dispatches on key; a null or unknown key does nothing, and every branch checks that activity
     * is non-null before starting anything.
     */
    override fun openModuleMainAct(activity: Activity?, key: String?, data: Any?) {
        when (key) {
            "revenue_expenditure" -> {
                if (activity != null) {
                    activity.startActivity(Intent(activity, PaymentDetailsActivity::class.java))
                }
            }

            "phone_doctor" -> {
                if (activity != null) {
                    PhoneDoctorOpenActivity.start(activity)
                }
            }

            "scanning" -> {
                // Only a String payload is used; any other type becomes null through as? and the
                // branch ends silently.
                val json = data as? String
                if (json != null) {
                    // Gson returns null for empty JSON text, which the check below catches, while
                    // malformed JSON throws out of this method.
                    val scanParam: ScanParamEntity? = Gson().fromJson<ScanParamEntity>(
                        json,
                        object : TypeToken<ScanParamEntity>() {
                        }.type
                    )
                    if (scanParam != null && activity != null) {
                        // The activity is cast to LoadingView without a check, so an activity that
                        // does not implement it throws ClassCastException here.
                        ScanActivity.start(activity, scanParam, activity as LoadingView)
                    }
                }
            }

            "main" -> {
                if (activity != null) {
                    activity.startActivity(MainActivity.newIntentWithProtocol(activity))
                }
            }

            "cash_out" -> {
                if (activity != null) {
                    activity.startActivity(Intent(activity, WeChatExtractActivity::class.java))
                }
            }
        }
    }

    /**
     * Shows a dialog activity whose message is key, under a fixed hint title and a fixed
     * paid-feature tip; it is cancelable, so it can be dismissed without reaching onTipDialogOk.
     */
    override fun openWebPage(context: Context, key: String?) {
        MDialogAct.start(
            context,
            MDialogAct.DialogParams.create().setType(AppDialog.DEFAULT_CANCEL_LAYOUT_MODE)
                .setTitle(context.getResources().getString(R.string.br_hint)).setMessage(key)
                .setMessageColor(ContextCompat.getColor(context, R.color.br_color_323232))
                .setMessageTip(
                    context.getString(
                        com.ralnevex.main.R.string.cloud_active_right_need_pay
                    )
                ).setMessageTipColor(
                    ContextCompat.getColor(
                        context,
                        R.color.br_color_1ba2ec
                    )
                )
                .setOkText(context.getString(R.string.br_got_it))
                .setCancelable(true)
                .setOkListener { view ->
                    onTipDialogOk(
                        context,
                        view
                    )
                }
        )
    }

    /**
     * Parses param as TelOrderOutData and requires customerId, activityId and agentUid all to be
     * non-null; if any is missing, it returns without any request or feedback.
     */
    override fun openAct(activity: Activity, param: String) {
        val telOrderOutData = Gson().fromJson(
            param,
            TelOrderOutData::class.java
        )
        val customerId = telOrderOutData.customerId
        if (customerId != null) {
            val activityId = telOrderOutData.activityId
            if (activityId != null) {
                val agentUId = telOrderOutData.agentUid
                if (agentUId != null) {
                    FeedbackApi.queryAgentCustPhone(
                        customerId,
                        agentUId,
                        object : ApiCallback<ApiResponse<CustomerPhone>>() {
                            // Card details open only when the response is non-null, flagged
                            // successful and carries a result; the customerId and activityId taken
                            // from param are reused in the call.
                            override fun onSuccess(t: ApiResponse<CustomerPhone>?) {
                                val custPhone = t?.result
                                if (t != null && t.isSuccess && custPhone != null) {
                                    MainApplication.getMainClient().showCardDetail(
                                        activity,
                                        custPhone.getPhoneItems().toJson2(),
                                        -1,
                                        -1,
                                        customerId,
                                        2,
                                        activityId,
                                        true
                                    )
                                }
                            }

                            // Errors are dropped, so a failed phone lookup leaves the user on the
                            // current screen with no message.
                            override fun onError(code: Int, message: String?) {}
                        })
                }
            }
        }
    }

    override fun saveAddresses(vipServices: ArrayList<VipService>) {
        VipServiceCache.saveList(vipServices)
    }

    /**
     * Does not finish anything itself; it only starts MainActivity with the protocol intent,
     * exactly as finishActivity and the "main" key do.
     */
    override fun finishAll(activity: Activity) {
        activity.startActivity(MainActivity.newIntentWithProtocol(activity))
    }

    override fun startLogin(context: Context) {
        MainActivity.launch(context)
    }

    /**
     * Reports whether str contains a keyword known to VoiceCollectHelper; no runtime permission is
     * queried.
     */
    override fun hasPermission(str: String): Boolean {
        return VoiceCollectHelper.containsKeyword(str)
    }

    override fun isActivityRunning(runningActivity: String): Boolean {
        // Compares against the fully qualified class name, so passing the simple name
        // "MainActivity" yields false.
        return runningActivity == MainActivity::class.java.name
    }

    override fun trackEvent(type: String, subtype: String) {
        // LiveData.setValue must run on the main thread, so callers of trackEvent must be on it.
        OperateLinkHelper.liveData.setValue(HealthEvaluateReevaluateEvent(type, subtype))
    }

    /**
     * Exact, case-sensitive linear search: "a.b" is excluded only if the list holds "a.b", and an
     * empty list makes every method not excluded.
     */
    override fun isNotExcluded(method: String): Boolean {
        val excludedMethods = RequestMethodConfig.excludedMethods
        for (s in excludedMethods) {
            if (method == s) {
                return false
            }
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    override fun notifyTimeChanged(id: Long, callBack: Any) {
        // callBack must be an ApiCallback; any other object throws ClassCastException at the cast
        // before a request is made.
        FeedbackApi.queryOutShare(id, callBack as ApiCallback<Any>)
    }

    /**
     * Starts five independent refreshes in turn; the login-data sync uses the application object
     * rather than a caller's context, so it needs no argument.
     */
    override fun refreshSession() {
        ScalesUserSyncer.syncNow()
        ToolCache.fetch()
        StepCounterHelper.refreshStepService()
        SyncLoginDataService.startSync(BrAppInitHelper.getApplication())
        BFSDataSynchronizationService.startSync()
    }

    /**
     * The context is unused; the message goes to PushMessageHandler with the flag set to true,
     * unlike processScanResult, which uses the one-argument form.
     */
    override fun pushMessage(context: Context, message: String) {
        PushMessageHandler.postMessage(message, true)
    }

    /**
     * Returns null unless method is listed as agent-only; the loop does not stop early, so a
     * method listed twice gives the same result.
     */
    override fun interceptRequest(method: String): InterceptResult? {
        //非代理人调用仅限代理人的接口时拦截
        val agentOnlyMethods = RequestMethodConfig.agentOnlyMethods
        var interceptResult: InterceptResult? = null
        for (s in agentOnlyMethods) {
            // Activation is checked before role, so a user who is not activated is never
            // intercepted, even for an agent-only method.
            if (s == method && ActivationChecker.isActivated()
                && !AccountSession.currentUser.isRoleTwo()
            ) {
                interceptResult = InterceptResult(
                    true,
                    "\u975e\u4ee3\u7406\u4eba\u8eab\u4efd\u62e6\u622a\u6b64\u8bf7\u6c42!"
                )
            }
        }
        return interceptResult
    }

    override fun setFullScreen(activity: Activity, isGlobalBusy: Boolean) {
        // The four sync actions, the config query and the step refresh start only when
        // isGlobalBusy is true.
        if (isGlobalBusy) {
            SyncTaskService.startSyncActions(
                activity,
                "com.safety.act.function.main.service.action.query_Article",
                "com.safety.act.function.main.service.action.query_DynamicAnswers",
                "com.safety.act.function.main.service.action.query_recommended_attention",
                "com.safety.act.function.main.service.action.frist_professional_physique_test"
            )
            SyncConfigService.startQueryAll(activity)
            RefreshStepCountService.startRefresh(activity)
        }
        // Runs in both cases, so false is still forwarded to the main client's setDebugMode.
        MainApplication.getMainClient().setDebugMode(isGlobalBusy)
    }

    override fun loadClueAgentProfile(context: Context, intent: Intent) {
        // Hands the intent to PushMessageHandler.onReceive; startIntent routes messages not marked
        // as insurance here.
        PushMessageHandler.onReceive(context, intent)
    }

    /**
     * The push module's router: a message the user tapped is shown as the app's own push, by the
     * main module and by the insurance module (its notices, ConferenceNavigator.openWebUrl).
     */
    override fun startPage(context: Context, page: String) {
        // Both steps always run: the page is first posted as a push message with the flag set to
        // true, then opened as a web URL by the cache service.
        pushMessage(context, page)
        ServiceHolder.cacheService.openWebUrl(context, page)
    }

    /**
     * A tapped notification of the app's own opens the page its message names: an insurance
     * message (PushNotifier2's) through the insurance module (ConferenceNavigator.startActivitySafely),
     * any other through the main module.
     */
    override fun startIntent(context: Context, intent: Intent) {
        // The extra defaults to false, so an intent that does not carry it goes to
        // loadClueAgentProfile.
        if (intent.getBooleanExtra("message_is_insurance", false)) {
            ServiceHolder.cacheService.startActivitySafely(context, intent)
        } else {
            loadClueAgentProfile(context, intent)
        }
    }

    override fun dial(phone: String) {
        // Dials through the application object, so no caller context is needed.
        BrAppInitHelper.getApplication().callPhone(phone)
    }

    override fun isAvailable(): Boolean = true

    override fun requestLocation(
        context: Context,
        scanParam: ScanParamEntity?,
        confirmScanCallback: Function0<Unit>?,
        cancelCallback: Function0<Unit>?,
    ) {
        // Forwards both nullable callbacks unchanged to ScanActivity, which decides whether they
        // are called.
        ScanActivity.startWithCallbacks(context, scanParam, confirmScanCallback, cancelCallback)
    }

    override fun processScanResult(result: String) {
        PushMessageHandler.postMessage(result)
    }

    @Throws(IOException::class)
    override fun hasNetwork(): Boolean {
        //刷新Token
        val accountSession = AccountSession
        // A request is sent only for a real user (id above 0) whose token is invalid; with userId
        // 0 or a valid token, the method returns false without any network call.
        if (accountSession.currentUser.userId > 0L && !accountSession.currentUser.isTokenValid) {
            val response = FeedbackApi
                .refreshToken(
                    accountSession.currentUser.userId,
                    accountSession.currentUser.token,
                    accountSession.currentUser.refreshToken
                )
                .execute().body()
            // True is returned only after a successful response with a result has been stored
            // through updateToken; any other response yields false.
            if (response != null && response.isSuccess && response.result != null) {
                val listData = response.result ?: return false
                accountSession.updateToken(listData)
                return true
            }
        }
        return false
    }

    override fun showFragment(activity: FragmentActivity, cityCode: String?, isUserSelectable: Boolean) {
        // When selectable, a null or empty cityCode shows the data-error toast instead of the
        // dialog; when not selectable, cityCode is ignored and ChangeAgentActivity opens.
        if (isUserSelectable) {
            if (cityCode == null || cityCode.isEmpty()) {
                ToastUtil2.showToast(activity, com.ralnevex.main.R.string.data_error)
            } else {
                ChangeAgentSelectCityDialogFragment.show(activity, cityCode, asActivity = true)
            }
        } else {
            ChangeAgentActivity.start(activity, true)
        }
    }

    /**
     * Returns the value of the first auth-method entry whose code equals method, so with duplicate
     * codes the first wins; a null list or no match returns "".
     */
    override fun getKgText(method: String): String {
        val authMethodList = ConfigHelper.getAuthMethodList()
        if (authMethodList != null) {
            for (methodEntity in authMethodList) {
                if (methodEntity.code == method) {
                    return methodEntity.value
                }
            }
        }
        return ""
    }

    override fun isTokenRefreshMethod(method: String): Boolean {
        // An exact match with the token-refresh method name; any other method string returns
        // false.
        return "com.ralnevex.health.user.token.refresh" == method
    }

    /**
     * The exception is only reported to the crash reporter as a non-fatal event and is never
     * thrown; it records the current real-time version and auth list before they are cleared.
     */
    override fun clearData(context: Context) {
        CrashReport.postCatchedException(
            IllegalArgumentException(
                "\u5f3a\u5237\u5b9e\u65f6\u914d\u7f6e\u7248\u672c:" + ConfigHelper.realTimeVersion +
                    " authList: " + ConfigHelper.getAuthMethodList()
            )
        )
        // The version is cleared before the timely query starts, so the query runs without the
        // previous real-time version.
        ConfigHelper.clearRealTimeVersion()
        SyncConfigService.startQueryTimely(context)
    }

    /**
     * Uses the same search as getKgText but reports only whether a matching code exists.
     */
    override fun isSupported(method: String): Boolean {
        val authMethodList = ConfigHelper.getAuthMethodList()
        if (authMethodList != null) {
            for (methodEntity in authMethodList) {
                if (methodEntity.code == method) {
                    return true
                }
            }
        }
        return false
    }

    override fun finishActivity(activity: Activity) {
        activity.startActivity(MainActivity.newIntentWithProtocol(activity))
    }

    override fun openWebView(activity: Activity, url: String) {
        activity.startActivity(OperateActivity.newIntent(activity, url))
    }

    /**
     * Builds the MainActivity protocol intent marked with "message_start_flag" but does not start
     * it; the caller does.
     */
    override fun getMessageIntent(context: Context): Intent {
        val intent = MainActivity.newIntentWithProtocol(context)
        intent.putExtra("message_start_flag", true)
        return intent
    }

    override fun isInForeground(context: Context): Boolean {
        // Checks foreground state for this app's own package with MainActivity as the class name.
        return ApkUtils.isForeground(context, context.packageName, MainActivity::class.java.name)
    }

    override fun openApp(context: Context, phone: String?) {
        ReplacePhoneActivity.start(context, phone)
    }

    /**
     * Clears the basic config version before starting the basic query, mirroring how clearData
     * treats the real-time version.
     */
    override fun init(context: Context) {
        ConfigHelper.clearBasicVersion()
        SyncConfigService.startQueryBasic(context)
    }

    @Suppress("UNCHECKED_CAST")
    override fun request(method: String, param: String, serverType: String, callBack: Any) {
        // Only these five server types send a request; any other value does nothing, and the
        // callback is never called.
        when (serverType) {
            "activity" -> FeedbackApi.requestActivity(method, param, callBack as ApiCallback<Any>)
            "business" -> FeedbackApi.requestBusiness(method, param, callBack as ApiCallback<Any>)
            "partner" -> FeedbackApi.requestPartner(method, param, callBack as ApiCallback<Any>)
            "uc" -> FeedbackApi.requestUc(method, param, callBack as ApiCallback<Any>)
            "insurance" -> FeedbackApi.requestInsurance(method, param, callBack as ApiCallback<Any>)
        }
    }

    override fun onExit() {
        VoiceCollectHelper.release()
    }

    override fun getToken(): String {
        return ConfigHelper.servicePhone
    }

    /**
     * Falls back to "" when no V2 verify config is stored.
     */
    override val locationName: String
        get() = ConfigHelper.getVerifyConfigV2() ?: ""

    override fun openMap(
        context: Context?,
        startLatitude: Double,
        startLongitude: Double,
        startName: String?,
        endLatitude: Double,
        endLongitude: Double,
        endName: String?
    ) {
        // A null startName becomes "", while endName is passed on as it is, possibly null.
        MapHelper.navigateIfMapInstalled(
            context,
            startLatitude,
            startLongitude,
            startName ?: "",
            endLatitude,
            endLongitude,
            endName,
            1003
        )
    }

    override val cityName: String
        get() = ConfigHelper.getActivityCoinUrl()

    /**
     * Reads the same voice-alarm flag as isPrivacyAccepted; setShowSplash writes it, and
     * getStateLiveData exposes its LiveData.
     */
    override fun isDebug(): Boolean
        = VoiceAlarmManager.isVoiceAlarmOn()

    override fun getCurrentTime(): Long {
        return ConfigHelper.qrCodeRefreshTime
    }

    /**
     * Returns an unexecuted Retrofit Call; the caller must execute or enqueue it, and the request
     * is not sent until then.
     */
    override fun fetchRealNamePic(): Call<ResponseBody> {
        // This uses the v3 token handler, and downloadFile uses v2. Both pass an empty first
        // argument.
        return MainApplication.getApiService().callBusinessGateway120("", "com.lejane.handler.common.osstoken.v3")
    }

    override fun openSettings(context: Context?) {
        // A null context does nothing.
        if (context != null) {
            context.startActivity(SecuritySettingActivity.createIntent(context))
        }
    }

    override fun isFeatureEnabled(): Boolean {
        // True only when HouActionHelper reports its keyword list as empty.
        return HouActionHelper.isKeywordListEmpty()
    }

    override fun isPrivacyAccepted(): Boolean {
        return VoiceAlarmManager.isVoiceAlarmOn()
    }

    override fun getStateLiveData(): MutableLiveData<Boolean>
        = VoiceAlarmManager.voiceAlarmLiveData

    override val realName: String
        get() = ConfigHelper.getOSSType()

    override fun logout() {
        // When no current application is available, nothing is scheduled.
        val application = MainApplication.getCurrentApplication()
        application?.scheduleInitSelf()
    }

    override fun getHabitusList(): List<VoiceInfoEntity>? {
        // Returns null when ScalesUserSyncer has no user config.
        val userConfig = ScalesUserSyncer.getUserConfig()
        return userConfig?.getHabitusList()
    }

    override fun isEnabled(): Boolean {
        return VoiceCollectHelper.isEnabled()
    }

    override fun isLogin(): Boolean {
        // Login state here means activation as reported by ActivationChecker.
        return ActivationChecker.isActivated()
    }

    override fun setDebugMode(isDebug: Boolean) {
        UpdateCheckManager.checkUpdate(isDebug)
    }

    override fun isValid(): Boolean {
        return ConfigHelper.isQrcodeUpgrade
    }

    override fun setShowSplash(isEnabled: Boolean) {
        VoiceAlarmManager.setVoiceAlarm(isEnabled)
    }

    override fun startService(context: Context?) {
        // A null context returns early; otherwise this runs the same timely query as clearData,
        // without clearing the real-time version.
        if (context == null) {
            return
        }
        SyncConfigService.startQueryTimely(context)
    }

    override fun prepare() {
        CacheCleaner.clearAll()
    }

    /**
     * Like fetchRealNamePic, this returns an unexecuted Call, here through gateway 178 with the v2
     * token handler.
     */
    override fun downloadFile(): Call<ResponseBody> {
        return MainApplication.getApiService().callBusinessGateway178("", "com.lejane.handler.common.osstoken.v2")
    }
}
