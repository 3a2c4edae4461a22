/*
 * Implements ConferenceNavigator so that code outside the insurance module can reach its screens
 * and helpers through one object. Most methods hand their arguments straight to a helper or
 * activity launcher. navigate() turns a string target and a loosely typed hostTag payload into a
 * screen launch; most branches first round-trip hostTag through Gson to get a typed params object.
 * showConfirmDialog() parses a JSON string by hand into an H5PendingEntity and sends it to one of
 * two TouchHelper paths. The class holds no fields, so all state lives in the helper singletons,
 * SpHelper preferences and the local database that refreshUser() clears.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.R as BrCommonRes
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.common.helper.VersionSwitchHelper
import com.ralnevex.insurance.function.aiinterview.helper.AIInterviewHelper
import com.ralnevex.insurance.function.certification.activity.AuthenticateActivity
import com.ralnevex.insurance.function.certification.activity.BusinessCardActivity
import com.ralnevex.insurance.function.cloudactivate.activity.ActivateManagerActivity
import com.ralnevex.insurance.function.cloudactivate.activity.CloudActivationActivity
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.detail.activity.CustomerPolicyActivity
import com.ralnevex.insurance.function.customer.detail.activity.CustomerRecordActivity
import com.ralnevex.insurance.function.customer.main.activity.AddCustomerActivity
import com.ralnevex.insurance.function.customer.main.activity.AddMeetActivity
import com.ralnevex.insurance.function.customer.main.activity.AddTouchContentActivity
import com.ralnevex.insurance.function.customer.main.activity.CategoryCustomerActivity
import com.ralnevex.insurance.function.customer.main.activity.ContactCustomerActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerItemizeActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordsDetailsActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordsEditActivity
import com.ralnevex.insurance.function.customer.main.activity.MeetingDetailsActivity
import com.ralnevex.insurance.function.customer.main.activity.PhoneVisitRecordListActivity
import com.ralnevex.insurance.function.gsmessage.activity.GSMessageActivity
import com.ralnevex.insurance.function.main.activity.AgentQrCodeActivity
import com.ralnevex.insurance.function.main.activity.HealthHouPopActivity
import com.ralnevex.insurance.function.main.service.SyncConfigService
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralEmptyActivity
import com.ralnevex.insurance.function.makemoney.helper.CustomerReferralGuideHelper
import com.ralnevex.insurance.function.touch.fragment.TouchResultDialogFragment
import com.ralnevex.insurance.function.touch.helper.ShakeHelper
import com.ralnevex.insurance.function.touch.helper.TouchHelper
import com.ralnevex.insurance.function.visit.activity.HistoryForwardingActivity
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitActivity
import com.ralnevex.insurance.function.visit.activity.InsuranceWebActivity
import com.ralnevex.insurance.function.visit.activity.VisitArticleShareDelegateActivity
import com.ralnevex.insurance.v2.function.main.helper.AiInsuranceRotateHelper as StateDispatcher
import com.ralnevex.insurance.v2.function.main.helper.ZhanyeGiftHelper
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingActivity
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingDetailsActivity
import com.ralnevex.insurance.v2.function.wisdommanage.activity.TourCardContainerActivity
import com.ralnevex.router.entity.TouchType
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stateless bridge: every method reads or writes state only through static helpers, so one
 * instance can be shared freely.
 */
class ModuleBridge2 : ConferenceNavigator {


    /**
     * Picks an avatar drawable from a gender code. Only the exact strings "M" and "F" match, so
     * null, lower case or any other value gets the default customer icon.
     */
    override fun getStatusCode(gender: String?): Int {
        return when {
            gender == "M" -> { BrCommonRes.mipmap.br_ic_male }
            gender == "F" -> { BrCommonRes.mipmap.br_ic_female }
            else -> { R.mipmap.br_m_insurance_ic_customer_def }
        }
    }
    /**
     * Only the activity is forwarded to TouchHelper.queryCsOrderState.
     */
    override fun openMeetingDetail(activity: Activity) {
        TouchHelper.queryCsOrderState(activity)
    }
    /**
     * Configures the music player before ZhanyeGiftHelper is initialised, both against the base
     * module's Application object.
     */
    override fun initServices() {
        val application = BrBaseModuleApplication.getApplication()
        // The cache lives in a "starrysky" folder under the external cache dir and is capped at
        // 1024 * 1024 * 1024 bytes (1 GiB). Auto-play and the system notification are turned off,
        // foreground mode is on, and setup() must come last in the chain.
        MusicPlayerManager.init(application)
            .enableForeground(true)
            .setAutoPlayEnabled(false)
            .setCacheDestFileDir(File(application.externalCacheDir, "starrysky").absolutePath)
            .setCacheMaxSize(1024 * 1024 * 1024L)//可设置缓存大小
            .setSystemNotificationEnabled(false)//设置通知栏通知
            .setup()
        ZhanyeGiftHelper.init(application)
    }
    override fun onExit() {}
    /**
     * Shows the touch result panel; callBack is passed through to TouchResultDialogFragment
     * unchanged.
     */
    override fun showShareDialog(act: FragmentActivity, csTouchPanelEntity: CsTouchPanelEntity, callBack: () -> Unit) {
        TouchResultDialogFragment.showPanel(act,csTouchPanelEntity,callBack)
    }
    /**
     * Returns whatever PhoneVisitRecordCache.uploadPendingRecord reports for this activity.
     */
    override fun canOpen(activity: Activity): Boolean {
        return PhoneVisitRecordCache.uploadPendingRecord(activity)
    }
    override fun openMeeting(
        activity: Activity,
        phoneList: String,
        type: Int,
        subType: Int,
        linkId: Long?,
        source: Int,
        uploadErrorType: Int?,
        fromForeground: Boolean
    ) {
        // This local type shadows the Int parameter of the same name. From here on, type means the
        // Gson list type.
        val type = object : TypeToken<ArrayList<PhoneItem?>?>() {}.type
        // phoneList must be a JSON array of PhoneItem objects. Malformed JSON makes fromJson
        // throw, and nothing here catches it.
        val phones: ArrayList<PhoneItem>? =
            Gson().fromJson(phoneList, type)
        // With a null parse result nothing is dialled. subType is not used on this path.
        if (phones != null) {
            // activity is cast to FragmentActivity without a check, so any other Activity throws
            // here. The two -1 arguments and the null dataId and tourCardId are fixed.
            // fromForeground is passed on as enabled.
            InsurancePhoneHelper.dialPhones(
                activity as FragmentActivity,
                phones,
                -1,
                -1,
                linkId,
                source,
                uploadErrorType,
                dataId = null,
                tourCardId = null,
                enabled = fromForeground
            )
        }
    }

    /**
     * Only the app's BaseFragment screens are routed; any other fragment is ignored without
     * notice.
     */
    override fun navigateToFragment(fragment: Fragment, subTabIndex: Int?, navExtra: String?) {
        // Uses a type check rather than a cast, so a plain Fragment is a silent no-op.
        if (fragment is BaseFragment<*>) {
            StateDispatcher.jumpToTool(fragment, subTabIndex, navExtra)
        }
    }

    /**
     * Routes a string target to a screen. hostTag carries that screen's arguments, and its
     * expected shape depends on the branch.
     */
    override fun navigate(context: Activity?, target: String?, hostTag: Any?, switchVersion: Boolean) {
        // With switchVersion set, the target is never matched below and the version-switch entry
        // always handles it.
        if (switchVersion) {
            VersionSwitchHelper.checkLoginAndEnter(context, target)
            return
        }
        // Most branches serialise hostTag with Gson and parse it back as the branch's params
        // class, so a map or any object with matching field names works. Parsing often happens
        // before the context null check, so a bad payload can throw even when context is null.
        when (target) {
            "AI_visit_web", "health_article_detail" -> {
                val webParams = Gson().fromJson<VisitArticle>(
                    Gson().toJson(hostTag), object : TypeToken<VisitArticle>() {}.type
                )
                if (context == null) return
                // webParams is asserted non-null, so a hostTag that parses to null throws here.
                InsuranceWebActivity.startArticle(context, webParams!!)
            }
            "history_forward" -> {
                if (context == null) return
                HistoryForwardingActivity.start(context)
            }
            "AI_visit_record_untreated" -> {
                if (context != null) {
                    // Opens customer management with the fixed arguments 2, 2, true and 1.
                    // openLoginPage builds the same intent.
                    context.startActivity(CustomerManageActivity.createIntent(context, 2, 2, true, 1))
                }
            }
            "edit_customer_info" -> {
                // A null cusId skips the launch without any message.
                val cusId = Gson().fromJson<CustomerInfoParams>(
                    Gson().toJson(hostTag), object : TypeToken<CustomerInfoParams>() {}.type
                ).cusId
                if (cusId != null) {
                    if (context == null) return
                    CustomerRecordActivity.launch(context, cusId, true)
                }
            }
            "AI_customer" -> {
                // Unlike the other branches, hostTag is used through toString() as raw JSON. It
                // must contain an integer "type" and a string "title", or the get/as calls fail.
                if (hostTag.toString().isNotEmpty()) {
                    val json = Gson().fromJson<JsonObject>(
                        hostTag.toString(), object : TypeToken<JsonObject>() {}.type
                    )
                    if (context != null) {
                        // The single integer from "type" is wrapped in a one-element list for the
                        // category filter.
                        CategoryCustomerActivity.start(
                            context,
                            arrayListOf(json.get("type").asInt),
                            json.get("title").asString
                        )
                    }
                }
            }
            "visit_record" -> {
                // Any visitType outside the three listed, including null, falls to tab 0. For
                // example, visitType "face" opens tab 3.
                val visitType = Gson().fromJson<VisitRecordParams>(
                    Gson().toJson(hostTag), object : TypeToken<VisitRecordParams>() {}.type
                ).visitType
                // 拜访方式对应客户管理页的标签
                val tab = when (visitType) {
                    "phone" -> 2
                    "peng" -> 1
                    "face" -> 3
                    else -> 0
                }
                if (context != null) {
                    context.startActivity(CustomerManageActivity.createIntent(context, 2, tab, true))
                }
            }
            "contact_customer" -> {
                // The filter list is fixed to 8, and the title comes from a string resource rather
                // than from hostTag.
                if (context == null) return
                ContactCustomerActivity.start(
                    context,
                    arrayListOf(8),
                    context.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_4)
                )
            }
            "record_meeting" -> {
                val meetParams = Gson().fromJson<MeetRecordParams>(
                    Gson().toJson(hostTag), object : TypeToken<MeetRecordParams>() {}.type
                )
                // The context check comes after parsing, so a bad payload still throws when
                // context is null.
                if (context == null) return
                // A missing customerName becomes an empty string so the customer always has a
                // non-null name. The meeting screen takes no remark.
                val customerEntity = CustomerInfo(
                    meetParams.cusId, null, meetParams.customerName ?: "", null, null, null
                )
                AddMeetActivity.start(context, customerEntity)
            }
            "agent_customer_details", "AI_customer_detail" -> {
                // Parsing happens only when context is non-null. A null cusId then skips the
                // launch.
                if (context != null) {
                    val detailParams = Gson().fromJson<CustomerDetailParams>(
                        Gson().toJson(hostTag), object : TypeToken<CustomerDetailParams>() {}.type
                    )
                    val cusId = detailParams.cusId
                    if (cusId != null) {
                        CustomerDetailActivity.start(context, cusId)
                    }
                }
            }
            "ai_share", "AI_visit" -> {
                if (context != null) {
                    InsuranceVisitActivity.start(context)
                }
            }
            "AI_cloud_activate_manager" -> {
                if (context == null) return
                ActivateManagerActivity.start(context)
            }
            "lieyilie_add_customer" -> {
                // Parsed before the context check. A null customerName ends the branch, while a
                // null phoneNumber or remark is passed on.
                val customerParams = Gson().fromJson<AddCustomerParams>(
                    Gson().toJson(hostTag), object : TypeToken<AddCustomerParams>() {}.type
                )
                if (context == null) return
                val customerName = customerParams.customerName ?: return
                CustomerItemizeActivity.start(
                    context, customerName, customerParams.phoneNumber, customerParams.remark
                )
            }
            "ai_customer" -> {
                if (context != null) {
                    context.startActivity(CustomerManageActivity.createIntent(context))
                }
            }
            "edit_my_carte" -> {
                if (context != null) {
                    BusinessCardActivity.start(context)
                }
            }
            "meeting_detail" -> {
                // No context null check here: context is passed to MeetingDetailsActivity.start
                // even when null, and only a null meetingId skips the call.
                val meetingParams = Gson().fromJson<MeetingDetailParams>(
                    Gson().toJson(hostTag), object : TypeToken<MeetingDetailParams>() {}.type
                )
                val meetingId = meetingParams.meetingId
                if (meetingId != null) {
                    MeetingDetailsActivity.start(context, meetingId)
                }
            }
            "telephone_dial" -> {
                if (context != null) {
                    context.startActivity(CustomerManageActivity.createIntent(context, 1))
                }
            }
            "cloud_activation_rights" -> {
                if (context == null) return
                CloudActivationActivity.start(context)
            }
            "AI_activate" -> {
                if (context == null) return
                AuthenticateActivity.start(context)
            }
            "ai_meeting_timeline" -> {
                // The result is typed as nullable, so a payload that parses to null gives
                // showTimeline false instead of throwing.
                val timelineParams: AiMeetingTimelineParams? = Gson().fromJson(
                    Gson().toJson(hostTag), object : TypeToken<AiMeetingTimelineParams>() {}.type
                )
                if (context == null) return
                val showTimeline = timelineParams?.showTimeline ?: false
                // The calling activity is finished right after the start, so the AI meeting screen
                // replaces it. The 4 is a fixed argument.
                AiMeetingActivity.start(context, showTimeline, 4)
                context.finish()
            }
            "phone_visit_record_list" -> {
                val listParams = Gson().fromJson<PhoneVisitListParams>(
                    Gson().toJson(hostTag), object : TypeToken<PhoneVisitListParams>() {}.type
                )
                // Phone must be non-empty and both ids non-null, yet only the phone reaches the
                // list screen. When all three hold but context is null, the branch returns without
                // the toast.
                if (!listParams.phone.isNullOrEmpty() && listParams.custUid != null && listParams.cusId != null) {
                    if (context == null) return
                    PhoneVisitRecordListActivity.start(context, PhoneVisitRecordListH5Entity(listParams.phone, null, null, null))
                    return
                }
                // Reached only when a field is missing. The user then sees the data-error toast.
                ToastUtil.showToast(R.string.br_m_insurance_data_error)
            }
            "open_tour_card" -> {
                val gson = Gson()
                // hostTag is cast to String, so this target needs a JSON string payload; any other
                // type throws ClassCastException.
                val cardParams = gson.fromJson<TourCardParams>(
                    hostTag as String, object : TypeToken<TourCardParams>() {}.type
                )
                if (context == null) return
                // A null cardId returns from navigate before the launch.
                TourCardContainerActivity.startWithCardId(context, cardParams.cardId ?: return, 0, null)
            }
            "AI_hou_paper" -> {
                // The payload must have an integer "from" and a long "eid", or the get/as calls
                // fail.
                val json = Gson().fromJson<JsonObject>(
                    Gson().toJson(hostTag), object : TypeToken<JsonObject>() {}.type
                )
                if (context != null) {
                    HealthHouPopActivity.start(
                        context,
                        json.get("from").asInt,
                        null,
                        json.get("eid").asLong
                    )
                }
            }
            "AI_interview" -> {
                // Only a boxed Long payload is accepted. Any other type, such as an Int, makes the
                // safe cast return null, and nothing happens.
                val interviewId = hostTag as? Long
                if (interviewId != null) {
                    if (context == null) return
                    AIInterviewHelper.queryAiInterview(context, interviewId)
                }
            }
            "xiaotuo_customer" -> {
                if (context == null) return
                // Same shape as the contact_customer branch, but with filter type 9 and a
                // different title resource.
                CategoryCustomerActivity.start(
                    context,
                    arrayListOf(9),
                    context.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_3)
                )
            }
            "ai_meeting_detail" -> {
                val meetingParams = Gson().fromJson<AiMeetingDetailParams>(
                    Gson().toJson(hostTag), object : TypeToken<AiMeetingDetailParams>() {}.type
                )
                if (context == null) return
                val meetingId = meetingParams.meetingId
                if (meetingId != null) {
                    AiMeetingDetailsActivity.start(context, meetingId)
                }
            }
            "manual_add_insurance" -> {
                // The two nulls of parsing and context are checked in order, then a null cusId
                // skips the launch. The null and true arguments to CustomerPolicyActivity are
                // fixed.
                val policyParams = Gson().fromJson<CustomerPolicyParams>(
                    Gson().toJson(hostTag), object : TypeToken<CustomerPolicyParams>() {}.type
                )
                if (context == null) return
                val cusId = policyParams.cusId
                if (cusId != null) {
                    CustomerPolicyActivity.start(context, cusId, null, true)
                }
            }
            "manual_add_customer" -> {
                val customerParams = Gson().fromJson<AddCustomerParams>(
                    Gson().toJson(hostTag), object : TypeToken<AddCustomerParams>() {}.type
                )
                if (context == null) return
                // Every field may be null here; all three are passed to AddCustomerActivity as
                // they are, with a null first argument.
                AddCustomerActivity.start(
                    context, null, customerParams.customerName,
                    customerParams.phoneNumber, customerParams.remark
                )
            }
            "AI_visit_record_edit" -> {
                // Like AI_interview, only a Long payload is used. context goes on even when null.
                val recordId = hostTag as? Long
                if (recordId != null) {
                    CustomerVisitRecordsEditActivity.startWithRecordId(context, recordId)
                }
            }
            "AI_visit_record" -> {
                // Ignores hostTag and passes context on even when null.
                CustomerVisitRecordActivity.start(context)
            }
            "agent_qrcode" -> {
                // Any missing agentName, avatarUrl or qrCodeUrl is passed to the intent as an
                // empty string instead of null.
                val qrCodeParams = Gson().fromJson<AgentQrCodeParams>(
                    Gson().toJson(hostTag), object : TypeToken<AgentQrCodeParams>() {}.type
                )
                if (context != null) {
                    context.startActivity(
                        AgentQrCodeActivity.createIntent(
                            context,
                            qrCodeParams.agentName ?: "",
                            qrCodeParams.avatarUrl ?: "",
                            qrCodeParams.qrCodeUrl ?: ""
                        )
                    )
                }
            }
            "peng_record_detail" -> {
                val recordId = Gson().fromJson<TouchRecordParams>(
                    Gson().toJson(hostTag), object : TypeToken<TouchRecordParams>() {}.type
                ).recordId
                // The record id opens the touch content screen with the fixed mode argument 2.
                if (recordId != null) {
                    if (context == null) return
                    AddTouchContentActivity.start(context, recordId, 2)
                }
            }
            "phone_visit_record" -> {
                val recordParams = Gson().fromJson<PhoneVisitRecordParams>(
                    Gson().toJson(hostTag), object : TypeToken<PhoneVisitRecordParams>() {}.type
                )
                val recordId = recordParams.recordId
                if (recordId != null) {
                    val status = recordParams.status
                    // A null or non-zero status opens the read-only details screen; only status 0
                    // opens the editor. For example, status 1 shows details and status 0 edits.
                    // The chosen screen gets context even when null.
                    if (status == null || status != 0) {
                        CustomerVisitRecordsDetailsActivity.start(context, recordId)
                        return
                    }
                    CustomerVisitRecordsEditActivity.startWithRecordId(context, recordId)
                }
            }
            else -> VersionSwitchHelper.checkLoginAndEnter(context, target)
        }
    }

    /**
     * Does a linear scan of RequestMethodConfig.blockedMethods. An exact string match disables the
     * feature, and an empty list leaves every method enabled.
     */
    override fun isFeatureEnabled(method: String): Boolean {
        val blockedMethods = RequestMethodConfig.blockedMethods
        for (item in blockedMethods) {
            if (method == item) {
                return false
            }
        }
        return true
    }

    override fun openHome(context: Activity?) {
        // Passes the current AI user info from UserManager along with the possibly null activity.
        VersionSwitchHelper.goInsuranceFromWelcome(context,UserManager.getAiUserInfo())
    }

    override fun exitToMain(context: Activity?) {
        // A null context is a no-op; otherwise GSMessageActivity is opened.
        if (context == null) return
        GSMessageActivity.start(context)
    }

    override fun clearSession() {
        // Sets the flag to true instead of removing it. refreshUser() is the method that removes
        // this key.
        SpHelper.getDefault().putBoolean("sp_insurance_insert_login_data", true)
    }

    override fun openWebUrl(context: Context, message: String) {
        // context is not used. The message is dispatched asynchronously with the flag true;
        // compare copyToClipboard, which uses the synchronous call with false.
        PushMessageDispatcher.dispatchMessageAsync(message, true)
    }

    override fun startActivitySafely(context: Context, intent: Intent) {
        // Delegates to PushMessageDispatcher.routeIntent instead of calling startActivity
        // directly.
        PushMessageDispatcher.routeIntent(context, intent)
    }

    override fun getAccessToken(): String {
        // Returns the cached value from slot 1, or an empty string when nothing is cached, so
        // callers never get null.
        return StateDispatcher.getCachedJson(1) ?: ""
    }

    /**
     * Parses param as a JSON object into an H5PendingEntity, then starts one of two TouchHelper
     * flows. Invalid JSON, or a non-object element in "data", is caught by the outer catch, and
     * then no dialog is shown at all.
     */
    override fun showConfirmDialog(activity: FragmentActivity, extraInfo: LocationInfo?, param: String) {
        try {
            // Fields are read with opt* calls, so a missing numeric key gives 0 instead of
            // failing.
            val json = JSONObject(param)
            val cusId = try {
                json.optLong("cusid")
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
            val custUid = try {
                json.optLong("custUid")
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
            val uid = try {
                json.optLong("uid")
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
            val touchType = try {
                json.optInt("touchType")
            } catch (e: Exception) {
                e.printStackTrace()
                2
            }
            val source = try {
                json.optInt("source")
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            val meetCode = try {
                json.optLong("actid")
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
            val faceData: String? = try {
                json.optString("faceData")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // A missing "data" key gives a null array, and dataList then stays null rather than
            // empty.
            val dataArray: JSONArray? = try {
                json.optJSONArray("data")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val dataList = dataArray?.let { arr ->
                val list = ArrayList<PendingItem>()
                for (i in 0 until arr.length()) {
                    // getJSONObject throws for a non-object element. That aborts the whole method
                    // through the outer catch, not just this item.
                    val item = arr.getJSONObject(i)
                    val actId = try {
                        item.optLong("actid")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0L
                    }
                    val awrId = try {
                        item.optLong("awrid")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0L
                    }
                    val cost = try {
                        item.optLong("cost")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0L
                    }
                    val name: String? = try {
                        item.optString("name")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    val type = try {
                        item.optInt("type")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    }
                    val giftId = try {
                        item.optInt("giftId")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    }
                    val giftType = try {
                        item.optInt("giftType")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    }
                    list.add(
                        PendingItem(
                            actId,
                            awrId,
                            cost,
                            name,
                            type,
                            giftId,
                            giftType
                        )
                    )
                }
                list
            }

            // The ids are stored as strings and turned back into Long further down, so a missing
            // id goes through as "0" and comes back as 0.
            val entity = H5PendingEntity(
                cusId.toString(), custUid.toString(), uid.toString(),
                touchType, dataList, source, meetCode, faceData
            )

            // Resolves the numeric touchType to a TouchType. FACE_NORMAL, EXCHANGE and FACE_MEET
            // codes resolve to themselves. A code that matches none of FACE_NORMAL, GIFT,
            // EXCHANGE, AWARD or FACE_MEET, such as the 0 from a missing key when no type uses 0,
            // ends as ALL.
            var touchTypeView = TouchType.FACE_NORMAL
            if (entity.touchType != touchTypeView.code) {
                touchTypeView = TouchType.GIFT
                if (entity.touchType == touchTypeView.code) {
                    touchTypeView = TouchType.AWARD
                } else {
                    if (entity.touchType == TouchType.EXCHANGE.code) {
                        touchTypeView = TouchType.EXCHANGE
                    }else if (entity.touchType == TouchType.AWARD.code){
                        touchTypeView = TouchType.GIFT
                    }else {
                        touchTypeView = TouchType.FACE_MEET
                        if (entity.touchType != touchTypeView.code) {
                            touchTypeView = TouchType.ALL
                        }
                    }
                }
            }
            // ALL goes to face visit type selection with a minimal customer holding only the two
            // ids and an empty phone list. The fixed mode argument here is 3.
            if (touchTypeView == TouchType.ALL) {
                val customerEntity = CommonCustomerEntity(
                    entity.cusId?.toLong() ?: 0,
                    entity.custUid?.toLong() ?: 0, "",
                    null, null, null, 0,
                    null, ArrayList<PhoneItem>(),
                    null, 0
                )
                TouchHelper.queryFaceVisitType(
                    activity, customerEntity, 3,
                    extraInfo, activity as? ProgressView
                )
            } else {
                // The entity's touchType is rewritten to the resolved code before it is handed to
                // checkTouch.
                entity.touchType = touchTypeView.code
                val custUid2 = entity.cusId?.toLong()
                val uid2 = entity.custUid?.toLong()
                // This path casts activity to ProgressView without a check. If it is not one, the
                // ClassCastException is caught below and nothing happens.
                TouchHelper.checkTouch(
                    activity, touchTypeView, custUid2, uid2,
                    extraInfo, entity.source, entity.faceData,
                    activity as ProgressView, entity
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears per-user state: cached preferences, config, referral guide flags, phone-visit cache,
     * the stored insurance messages and the small-meeting cache.
     */
    override fun refreshUser() {
        // These preference keys are removed one by one. Because each is named outright, a new
        // per-user key must be added here to be cleared on user change.
        SpHelper.getDefault().remove("sp_ai_insurance_banner_list")
        SpHelper.getDefault().remove("sp_ai_insurance_honor_level")

        SpHelper.getDefault().remove("sp_ai_insurance_config_time")
        SpHelper.getDefault().remove("insurance_config_version")
        SpHelper.getDefault().remove("sp_card_guide_view_show")
        // Undoes the flag that clearSession() sets.
        SpHelper.getDefault().remove("sp_insurance_insert_login_data")
        SpHelper.getDefault().remove("sp_visit_article_share_banner_switch")
        SpHelper.getDefault().remove("sp_ai_insurance_selected_plan_tab")

        InsuranceConfigHelper.clearConfigCache()
        CustomerReferralGuideHelper.clearGuideFlags()
        CustomerReferralEmptyActivity.clearClickHistory()

        PhoneVisitRecordCache.clearCache()

        // Removes every Contact row from the local database, not only the current user's.
        LocalStore.getDatabase().deleteAll(Contact::class.java)

        // initSdks is posted to the application handler rather than called directly, so the
        // search-history clears can run after this method returns and after SmallMeetingCache is
        // cleared below.
        InsuranceApplication.handler.post {
            initSdks()
        }

        SmallMeetingCache.clearCache()

    }

    /**
     * Enabling needs a current activity; with none in the foreground, neither shake listening nor
     * the config query starts. Disabling stops only the shake listener.
     */
    override fun setShareEnabled(enabled: Boolean) {
        if (enabled) {
            val activity = BrAppInitHelper.getCurrentActivity()
            if (activity != null) {
                ShakeHelper.startListening(activity)
                SyncConfigService.startQueryInsurance(activity)
            }
        } else {
            ShakeHelper.stopListening()
        }
    }

    override fun dismissAll() {
        // Only calls ShakeHelper.locateIfPermitted.
        ShakeHelper.locateIfPermitted()
    }

    companion object {
        @JvmStatic
        fun initSdks() {
            SearchHistoryManager.clear()
            InsuranceVisitSearchHistory.clearHistory()
        }
    }

    override fun openLoginPage(context: Context?) {
        // Looks up the visit records stored for the current user's uid. A null or empty result
        // does nothing.
        val uid: Long = UserManager.getCurrentUser().uid
        val result = LocalStore.getDatabase().getRecordsByUser(uid)
        if (result.isNullOrEmpty()) return
        // With more than one record, customer management opens on its visit-record view. NEW_TASK
        // is needed because context may not be an Activity, and CLEAR_TOP reuses an instance
        // already in the stack.
        if (result.size>1){
            if (context != null) {
                val intent =
                    CustomerManageActivity.createIntent(context, 2, 2, true, 1)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }
        }else{
            // With exactly one record, its editor opens by creation time. A null createdAt returns
            // without opening anything.
            CustomerVisitRecordsEditActivity.startWithCreateTime(context, result[0].createdAt ?: return, true)
        }
    }

    override fun chooseOption(context: Context, param: String, callBack: (Int) -> Unit) {
        // callBack is passed through to VisitArticleShareDelegateActivity along with the raw param
        // string.
        VisitArticleShareDelegateActivity.startWithParam(context,param,callBack)
    }

    override fun copyToClipboard(message: String) {
        // Passes the message to the synchronous dispatcher with the flag false.
        PushMessageDispatcher.dispatchMessage(message, false)
    }

    override fun setFullscreen(enable: Boolean) {
        // Sets the phone-visit cache's enabled flag before the appeal check runs with the same
        // value.
        PhoneVisitRecordCache.enabled = enable
        AppealChecker.checkAppeal(enable)
    }

    override fun trackTouchEvent(
        fragmentActivity: FragmentActivity,
        phone: String,
        touchType: TouchType,
        cusId:Long,
        source: Int,
        faceData: String?,
        callback: Any?
    ) {
        // The callback is used only if it is a ProgressView; otherwise null is passed. The fifth
        // argument is always null on this path.
        TouchHelper.startTouch(
            fragmentActivity, phone, touchType, cusId,
            null, source, faceData, callback as? ProgressView
        )
    }
}
