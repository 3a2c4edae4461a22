/*
 * Runs a QR-code sign-in flow on a scan overlay. It picks the activity a scan applies to, decodes
 * each scanned payload in the format chosen by scanType, looks up shop or agent data through
 * category, and submits the sign-in through FeedbackApi or InsuranceApi. refresh() must run first:
 * it starts loading the success animation, records the start time, and then either selects the
 * only activity or opens the selection dialog. Each outcome on the submission path ends in
 * playSuccessEffect() or showErrorMessage(). The shared needsDismiss flag and the main-thread
 * handler then decide when scanning restarts.
 */
package com.ralnevex.main.function.main.fragment

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.main.dialog.SelectSignInActivitiesDialogFragment
import com.ralnevex.utils.security.SecurityUtil
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.CategoryItem
import com.ralnevex.insurance.customer.ConferenceSignInResponse
import com.ralnevex.insurance.customer.NetworkUtils as ConnectivityUtils
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.InsuranceApi
import com.google.gson.JsonObject
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ScanActivitiesResponseEntity
import com.ralnevex.insurance.customer.ScanActivityEntity
import com.ralnevex.insurance.customer.ScanHostActivity
import com.ralnevex.insurance.customer.SignListResult
import com.ralnevex.insurance.customer.StarConferenceSignInTipEntity
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAImageView
import splitties.views.imageDrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralnevex.common.R as CommonR
import com.ralnevex.utils.R as UtilsR

/**
 * Extends CategoryItem with the host activity and title. scanLayout holds the svgaPlayer view,
 * signInList supplies the activities and server time, and scanType picks the payload format
 * onScanResult expects: 12, 11 or 14, with any other value rejected.
 */
class SignInScanStub (
    context: ScanHostActivity?, private val scanLayout: FrameLayout?,
    title: String?, private var signInList: ScanActivitiesResponseEntity?,
    private val scanType: Int,
) : CategoryItem(context, title) {

    /**
     * Looked up once at construction; it is null when scanLayout is null or has no svgaPlayer, and
     * the safe calls in playSuccessEffect then do nothing.
     */
    private val svgaView = scanLayout?.findViewById<SVGAImageView>(R.id.svgaPlayer)
    /**
     * Filled asynchronously by the parser callback in refresh(); while it is null,
     * playSuccessEffect skips the animation and only advances the restart latch.
     */
    private var videoEntity: SVGAVideoEntity? = null

    /**
     * The chosen activity; onScanResult needs it non-null to submit, and otherwise reopens the
     * selection dialog.
     */
    private var scanActivity: ScanActivityEntity? = null

    /**
     * Passed to the selection dialog as its reference time; the device clock is used when it was
     * never set.
     */
    private var startTimeMillis: Long? = null
    /**
     * A scan result captured before an activity was chosen; refresh() and the dialog's item
     * callback replay it through onScanResult and then clear it so it runs only once.
     */
    var pendingMessage: String? = null

    /**
     * Main-looper handler for the single delayed restart posted by onScanResult; reset() and
     * finishScan() clear it so a stale restart cannot reopen the scanner.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun refresh() {
        // The asset is decoded at most once per successful load; a failed decode leaves
        // videoEntity null, so the next refresh tries again.
        if (videoEntity == null) {
            SVGAParser.shareParser().init(MainApplication.application)
            SVGAParser.shareParser().decodeFromAssets("scan_sign_in_success.svga", object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        videoEntity = videoItem
                    }

                    override fun onError() {
                    }
                })
        }
        scanLayout?.visibility = View.VISIBLE
        val activitiesResponse = signInList
        val serverTime = activitiesResponse?.serverTime
        val activities = activitiesResponse?.activityList
        // With no activity list, the overlay is only made visible and nothing else happens.
        if (activities != null) {
            // Long.MIN_VALUE 时保留原有开始时间
            if (serverTime != Long.MIN_VALUE) {
                // A null server time uses the device clock instead.
                startTimeMillis = serverTime ?: System.currentTimeMillis()
            }
            // Exactly one activity is selected automatically; with zero or several, the selection
            // dialog is opened.
            if (activities.size == 1) {
                setScanActivity(activities.first())

                // Without a parked scan the scanner is started; otherwise the parked result is
                // processed at once and cleared so it is not replayed.
                if (pendingMessage.isNullOrEmpty()) {
                    category?.startScan()
                } else {
                    onScanResult(pendingMessage)
                    pendingMessage = null
                }
            } else {
                showSelectActivityDialog()
            }
        }
    }

    /**
     * Two-step latch for restarting the scanner. onScanResult sets it false; the first trigger
     * (the 1.5 s timer, a dialog dismissal or the animation's end) only sets it true, and the
     * second one calls startScan. Scanning resumes after both the delay and the result's dialog or
     * animation are done, whichever comes last.
     */
    private var needsDismiss = false

    override fun onScanResult(result: String?) {
        // Without a host context there are no resources for messages, so the scan is dropped
        // before the try block and no restart timer is posted.
        val resources = category?.hostContext?.resources ?: return
        try {
            needsDismiss = false
            val entity = scanActivity
            // An empty result is reported as an unreadable image.
            if (result.isNullOrEmpty()) {
                showErrorMessage(resources.getString(CommonR.string.br_scan_code_sign_in_failed_img))
            } else if (entity != null) {
                when {
                    scanType == 12 && entity.type == 2 -> {
                        // 星级会议签到
                        // 二维码解码后为 JSON，包含 cid 与 ctimemills
                        val shopCode = try {
                            // Both cid and ctimemills are read from the same decoded JSON; a parse
                            // failure makes each one null instead of aborting the scan.
                            Gson().fromJson(String(SecurityUtil.qrCodeDecode(result)),
                                JsonObject::class.java)?.get("cid")?.asString
                        } catch (e: Exception) {
                            null
                        }
                        val ctimemills = try {
                            Gson().fromJson(String(SecurityUtil.qrCodeDecode(result)),
                                JsonObject::class.java)?.get("ctimemills")?.asString?.toLong()
                        } catch (e: Exception) {
                            null
                        }
                        // A missing config value throws, which the outer catch reports as a code
                        // error.
                        val starConferenceSignCodeUrl = ConfigHelper.starConferenceSignCodeUrl
                            ?: throw IllegalArgumentException("没有配置星级会务url")
                        // With a cid, the phone from the queried record takes priority. Only
                        // without that phone is the raw result sent as csession, and only if it
                        // contains the configured URL; for example, a result with no cid that
                        // contains the URL gives submitSignIn with csession = result.
                        if (shopCode != null && shopCode.isNotEmpty()) {
                            category?.queryScanResult(shopCode) { qrInfo ->
                                // 先用店商编码查二维码，获取电话号码，用电话号码请求签到接口
                                val phoneNumber = qrInfo.phone
                                if (!phoneNumber.isNullOrEmpty()) {
                                    submitSignIn(entity.id, ctimemills, result, phone = phoneNumber)
                                } else if (starConferenceSignCodeUrl.isNotEmpty() && result.contains(starConferenceSignCodeUrl)) {
                                    submitSignIn(entity.id, ctimemills, result, csession = result)
                                } else {
                                    showErrorMessage("无法识别二维码，请确认是否为本会议当日签到码")
                                }
                            }
                        } else {
                            if (starConferenceSignCodeUrl.isNotEmpty() && result.contains(starConferenceSignCodeUrl)) {
                                submitSignIn(entity.id, ctimemills, result, csession = result)
                            } else {
                                showErrorMessage("无法识别二维码，请确认是否为本会议当日签到码")
                            }
                        }
                    }
                    // Here cid and ctimemills are both required; a missing field, null JSON or
                    // unparsable payload throws, and the outer catch shows the code-error message.
                    scanType == 11 -> {
                        val decodeMsg = SecurityUtil.qrCodeDecode(result)
                        val inputPhone = String(decodeMsg)
                        val jo = Gson().fromJson(inputPhone, JsonObject::class.java)
                        if (jo == null || jo["cid"].asString.isNullOrEmpty() || jo["ctimemills"].asString.isNullOrEmpty()) {
                            throw IllegalArgumentException("二维码缺少必要信息phone")
                        }
                        // The queried phone and name go to submitPhoneSignIn, and ctimemills is
                        // converted with toLong().
                        category?.queryScanResult(jo["cid"].asString) { qrInfo ->
                            val dbPhone = qrInfo.phone
                                ?: throw IllegalArgumentException("二维码缺少必要信息phone")
                            submitPhoneSignIn(entity.id, dbPhone, qrInfo.name, jo["ctimemills"].asString.toLong())
                        }
                    }
                    // There are two independent sources: cid from the decoded payload, and id from
                    // the data string nested in the raw result. Either may end up null.
                    scanType == 14 -> {
                        // 原始内容为 JSON，其 data 字段是含 id 的 JSON 字符串
                        val gson = Gson()
                        val discodeV2 = try {
                            gson.fromJson(String(SecurityUtil.qrCodeDecode(result)),
                                JsonObject::class.java)?.get("cid")?.asString
                        } catch (e: Exception) {
                            null
                        }
                        val signId = try {
                            gson.fromJson(gson.fromJson(result, JsonObject::class.java)["data"].asString, JsonObject::class.java)["id"].asString
                        } catch (e: Exception) {
                            null
                        }
                        // The order of priority is the phone from the cid lookup, then signId,
                        // then the image-failure message. For example, a cid whose lookup has no
                        // phone plus signId "42" gives submitCodeSignIn(entity.id, id2 = "42").
                        if (!discodeV2.isNullOrEmpty()) {
                            category?.queryScanResult(discodeV2) { qrInfo ->
                                val dbPhone = qrInfo.phone
                                if (dbPhone != null) {
                                    submitCodeSignIn(entity.id, dbPhone)
                                } else if (!signId.isNullOrEmpty()) {
                                    submitCodeSignIn(entity.id, id2 = signId)
                                } else
                                    showErrorMessage(resources.getString(CommonR.string.br_scan_code_sign_in_failed_img))
                            }
                        } else if (!signId.isNullOrEmpty()) {
                            submitCodeSignIn(entity.id, id2 = signId)
                        } else
                            showErrorMessage(resources.getString(CommonR.string.br_scan_code_sign_in_failed_img))
                    }
                    else -> throw IllegalArgumentException("不支持类型")
                }
            } else {
                // The empty message only advances the restart latch; the dialog then lets the user
                // choose an activity.
                showErrorMessage("")
                showSelectActivityDialog()
            }
        } catch (exception: Exception) {
            // Any exception from decoding, parsing or configuration in this block ends here and is
            // shown as a code error.
            exception.printStackTrace()
            showErrorMessage(resources.getString(CommonR.string.br_scan_code_sign_in_failed_code_error))
        } finally {
            // Removing earlier callbacks keeps one pending restart. After 1500 ms it either
            // restarts scanning, if the result's dialog already closed, or arms the latch for that
            // dialog's dismissal.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                if (needsDismiss) {
                    category?.startScan()
                }
                needsDismiss = true
            }, 1500)
        }
    }

    // 提交会议签到
    private fun submitSignIn(
        activityId: Long,
        ctime: Long?,
        extData: String,
        csession: String? = null,
        phone: String? = null,
    ) {
        // Without a host context, nothing is submitted and no message is shown.
        val resources = category?.hostContext?.resources ?: return
        // When offline, nothing is sent; the failure prefix joined with the network-unavailable
        // text is shown instead.
        if (NetworkUtils.isNetworkAvailable(MainApplication.application)) {
            category?.showLoading()
            FeedbackApi.signInConference(activityId, csession,
                phone, ctime, extData, object : ApiCallback<BaseEntity3<ConferenceSignInResponse>>() {
                    override fun onSuccess(signInResponse: BaseEntity3<ConferenceSignInResponse>?) {
                        category?.dismissLoading()
                        if (signInResponse != null) {
                            // Read before the outcome is checked so the too-early message can show
                            // the activity start time; 0 means no start time and gives the plain
                            // text.
                            val startTimeTemp = scanActivity?.startTime ?: 0L
                            if (signInResponse.isSuccess) {
                                // A successful response with status 0 still counts as a rejection:
                                // tip data opens the limit dialog, and otherwise the response
                                // message goes through onError. Any other status plays the success
                                // effect.
                                if (signInResponse.result?.status == 0) {
                                    val tipData = signInResponse.result?.tipData
                                    if (tipData != null) {
                                        showOutLimitTip(tipData)
                                    } else {
                                        // this is the anonymous callback, so its own error path
                                        // shows the message and dismisses loading again.
                                        this.onError(0, signInResponse.message)
                                    }
                                } else {
                                    playSuccessEffect()
                                }
                            } else {
                                // Each listed code has its own fallback text, used only when the
                                // server sent no message; other codes fall back to a generic
                                // failure text.
                                when (signInResponse.code) {
                                    1101904 -> showErrorMessage(signInResponse.message ?: "会议已结束，无法完成签到")
                                    // With no server message and a known start time, the start
                                    // time is formatted with DateFormatUtils.hourMinutePadded
                                    // beneath the too-early text.
                                    1101905 -> {
                                        // 未到扫码时间
                                        showErrorMessage(signInResponse.message ?: if (startTimeTemp > 0L) {
                                            "未到扫码时间\n扫码开始时间: " + DateFormatUtils.formatMillis(
                                                startTimeTemp, DateFormatUtils.hourMinutePadded.get()
                                            )
                                        } else {
                                            "未到扫码时间"
                                        })
                                    }
                                    1101906 -> showErrorMessage(signInResponse.message ?: "无法识别二维码，\n请确认是否为本会议当日签到码")
                                    else -> {
                                        showErrorMessage(signInResponse.message ?: "录入失败")
                                    }
                                }
                            }
                        } else {
                            // A null response body is reported as a service failure.
                            val failedMessage = resources.getString(CommonR.string.br_scan_code_sign_in_failed_service)
                            showErrorMessage(failedMessage)
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        val failedMessage = msg ?: "录入失败"
                        showErrorMessage(failedMessage)
                        category?.dismissLoading()
                    }
                })
        } else {
            val failedMessage = resources
                .getString(CommonR.string.br_scan_code_sign_in_failed_prefix) + resources.getString(UtilsR.string.lib_utils_network_not_available)
            showErrorMessage(failedMessage)
        }
    }

    /**
     * A null or empty message shows nothing and only advances the restart latch. Any other message
     * opens a one-button dialog whose dismissal advances the latch. playSuccessEffect also ends
     * here, with null.
     */
    fun showErrorMessage(msg: String?) {
        if (msg.isNullOrEmpty()) {
            if (needsDismiss) {
                category?.startScan()
            }
            needsDismiss = true
        } else {
            val title: String?
            val message: String?
            when {
                // A message containing the too-early text is split: that text becomes the title,
                // and the remainder, with newlines removed, the body. For example,
                // "未到扫码时间\n扫码开始时间: 09:30" gives the body "扫码开始时间: 09:30".
                msg.contains("未到扫码时间") -> {
                    title = "未到扫码时间"
                    message = msg.replace("未到扫码时间", "").replace("\n", "")
                }
                else -> {
                    title = null
                    message = msg
                }
            }
            // Without a host context the dialog is skipped, so this path does not advance the
            // latch.
            val context = category?.hostContext ?: return
            DialogUtils.showCertainDialog(context, title = title, message = message, certainStr = "好的",
                dismissListener = {
                    if (needsDismiss) {
                        category?.startScan()
                    }
                    needsDismiss = true
                })
        }
    }

    /**
     * Stops the camera and drops any pending restart so it cannot restart the scanner after reset.
     */
    override fun reset() {
        category?.stopScan()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The animation plays once. Reaching 100% hides the view, and onFinished advances the restart
     * latch through an empty message.
     */
    private fun playSuccessEffect() {
        svgaView?.visibility = View.VISIBLE
        svgaView?.callback = object : SVGACallback {
            override fun onFinished() {
                showErrorMessage(null)
            }
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {
                if (percentage == 1.0) {
                    svgaView?.visibility = View.GONE
                }
            }
        }
        svgaView?.loops = 1
        // 动画资源未加载完成时不播放
        val entity = videoEntity
        // If the asset has not loaded yet, the effect and sound are skipped but the latch still
        // advances.
        if (entity == null) {
            svgaView?.visibility = View.GONE
            showErrorMessage(null)
            return
        }
        svgaView?.imageDrawable = SVGADrawable(entity)
        svgaView?.startAnimation()
        // The MediaPlayer releases itself when playback completes; a null from create just skips
        // the sound.
        MediaPlayer.create(MainApplication.application, R.raw.sound_scan_success)?.apply {
            setOnCompletionListener { it.release() }
            start()
        }
    }

    // 选择签到会议
    private fun showSelectActivityDialog() {
        // With no activity list, or a host that is not a FragmentActivity, no dialog is shown.
        val activities = signInList?.activityList ?: return
        val activityManager = category?.hostContext as? FragmentActivity ?: return
        // The current activity is preselected by its index, which is -1 when none has been chosen.
        // onReady restarts scanning and discards any parked scan; picking an item sets that
        // activity and replays a parked scan.
        SelectSignInActivitiesDialogFragment.show(
            activityManager,
            activities,
            activities.indexOf(scanActivity),
            startTimeMillis ?: System.currentTimeMillis(),
            onReady = {
                category?.startScan()
                pendingMessage = null
            }, onItemSelected = {
                setScanActivity(activities[it])
                if (!pendingMessage.isNullOrEmpty()) {
                    onScanResult(pendingMessage)
                    pendingMessage = null
                }
            })
        // Scanning stops while the dialog is shown.
        category?.stopScan()
    }

    /**
     * Cancels the pending restart and stops scanning, passing false to stopScan; response code
     * 1100114 leads here instead of to a dialog.
     */
    fun finishScan() {
        handler.removeCallbacksAndMessages(null)
        category?.stopScan(false)
    }

    // 设置扫码活动
    private fun setScanActivity(activity: ScanActivityEntity) {
        // The arrow appears only with more than one activity, and only then does tapping the title
        // reopen the dialog. For example, 3 activities give showArrow = true.
        val activities = signInList?.activityList
        scanActivity = activity
        category?.startScan()
        val showArrow = (activities?.size ?: 0) > 1
        category?.setScanActivityTitle(activity.name, showArrow) {
            if (showArrow) {
                showSelectActivityDialog()
            }
        }
    }

    // 提交签到信息
    fun submitPhoneSignIn(
        activityId: Long,
        phone: String,
        shopRptName: String?,
        ctime: Long,
    ) {
        // Without a host context, nothing is submitted.
        val resources = category?.hostContext?.resources ?: return
        if (NetworkUtils.isNetworkAvailable(MainApplication.application)) {
            category?.showLoading()
            // Masking keeps the first 3 and last 4 characters, e.g. "12345678901" becomes
            // "123****8901". A phone of 4 or fewer characters gives an empty string.
            var maskedPhone = if (phone.length > 4) {
                "${phone.substring(0, 3)}****" + phone.substring(phone.length - 4)
            } else {
                ""
            }
            // With a name, only its first character is kept, e.g. "Alex" gives "A** 123****8901".
            if (!shopRptName.isNullOrEmpty()) {
                maskedPhone = "${shopRptName.substring(0, 1)}** $maskedPhone"
            }
            // The full phone is sent; the masked form is used only in the repeat-sign-in message.
            InsuranceApi.createScanData(activityId, phone, ctime, object : ApiCallback<SignListResult>() {
                override fun onSuccess(signInResponse: SignListResult?) {
                    category?.dismissLoading()
                    if (signInResponse != null) {
                        if (signInResponse.isSuccess) {
                            playSuccessEffect()
                        } else {
                            // Two codes map to the overdue and repeat-sign-in resources, and
                            // 1100114 ends scanning with no dialog. Other codes append the server
                            // message to the failure prefix.
                            when (signInResponse.code) {
                                1100117 -> {
                                    showErrorMessage(resources.getString(CommonR.string.br_scan_code_sign_in_failed_overdue))
                                }
                                1100115 -> {
                                    showErrorMessage(resources.getString(CommonR.string.br_scan_code_sign_in_failed_repeat,
                                        maskedPhone))
                                }
                                1100114 -> {
                                    finishScan()
                                }
                                else -> {
                                    val failedMessage = resources.getString(CommonR.string.br_scan_code_sign_in_failed_prefix) +
                                            signInResponse.message
                                    showErrorMessage(failedMessage)
                                }
                            }
                        }
                    } else {
                        // A null response body is reported as a service failure.
                        val failedMessage = resources.getString(CommonR.string.br_scan_code_sign_in_failed_service)
                        showErrorMessage(failedMessage)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    // The transport error text is appended to the failure prefix, and loading is
                    // dismissed after the dialog is requested.
                    val failedMessage = resources.getString(CommonR.string.br_scan_code_sign_in_failed_prefix) + msg
                    showErrorMessage(failedMessage)
                    category?.dismissLoading()
                }
            })
        } else {
            // When offline, nothing is sent; the failure prefix joined with the
            // network-unavailable text is shown instead.
            val failedMessage = resources
                .getString(CommonR.string.br_scan_code_sign_in_failed_prefix) + resources.getString(UtilsR.string.lib_utils_network_not_available)
            showErrorMessage(failedMessage)
        }
    }

    /**
     * Needs a phone or id2. With neither, it returns without a message, and the restart is left to
     * the timer posted by onScanResult.
     */
    private fun submitCodeSignIn(id: Long, phone: String? = null, id2: String? = null) {
        if (phone.isNullOrEmpty() && id2.isNullOrEmpty()) {
            return
        }
        FeedbackApi.scanHighAgentIn(id, phone, id2, object : ApiCallback<SignListResult>() {
            override fun onSuccess(signInResponse: SignListResult?) {
                if (signInResponse != null && signInResponse.isSuccess) {
                    playSuccessEffect()
                } else {
                    // The server message comes first; with no response or no message, the
                    // image-failure resource is used.
                    val failedMessage = signInResponse?.message
                        ?: category?.hostContext?.resources?.getString(CommonR.string.br_scan_code_sign_in_failed_img)
                    showErrorMessage(failedMessage)
                }
            }

            override fun onError(code: Int, msg: String?) {
                // The error text depends on connectivity: when connected it is the generic network
                // error, otherwise the network-unavailable text. This path shows no loading
                // indicator, so there is none to dismiss.
                val messageRes = if (ConnectivityUtils.isConnected(BrBaseModuleApplication.getAppContext())) {
                    UtilsR.string.lib_utils_net_error
                } else {
                    UtilsR.string.lib_utils_network_not_available
                }
                showErrorMessage(BrBaseModuleApplication.getAppContext().getString(messageRes))
            }
        })
    }

    private fun showOutLimitTip(entity: StarConferenceSignInTipEntity) {
        // Without a host context, no tip is shown and the latch does not advance.
        val context = category?.hostContext ?: return
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_scan_start_conference_out_limit_tip, null)
        val text0: TextView = rootView.findViewById(R.id.text0)
        val text1: TextView = rootView.findViewById(R.id.text1)
        val text2: TextView = rootView.findViewById(R.id.text2)
        // The inflated layout is filled with the agent's name, session id, job number and customer
        // limit from the tip entity.
        text0.setText("代理人" + entity.agentName + "该场签到客户已达上限")
        text1.text = "（会议ID:" + entity.sessionId + "    工号:" + entity.jobNumber + "）"
        text2.text = "本会议限制1位代理人可带" + entity.userLimit + "位客户签到"
        // A one-button dialog whose dismissal advances the restart latch in the same way as
        // showErrorMessage's dialog.
        AppDialog.Builder(context)
            .setCancelLayoutMode(AppDialog.defaultCancelLayoutMode)
            .setTitleVisibility(View.VISIBLE)
            .setTitle("签到失败")
            .setBodyView(rootView)
            .setDismissListener {
                if (needsDismiss) {
                    category?.startScan()
                }
                needsDismiss = true
            }
            .setOkText("好的")
            .create().show()
    }
}
