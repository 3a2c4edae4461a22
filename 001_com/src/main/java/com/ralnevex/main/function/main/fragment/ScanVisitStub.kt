/*
 * Handles the scanned text for one scan type, either opening it as a link or decoding it and
 * starting a touch action. For most codes, onScanResult stops the scanner, decodes the text with
 * SecurityUtil into JSON, reads cid and asks category to query the scan result. It then branches
 * on scanType, either straight to TouchSender or to processVisit, which calls
 * FeedbackApi.queryScanPre first. The failure paths show a toast and restart scanning through
 * category so the user can scan again. refresh starts scanning, and reset stops it and clears
 * queued handler work.
 */
package com.ralnevex.main.function.main.fragment

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.common.web.activity.WebActivity
import com.ralnevex.main.R
import com.ralnevex.router.entity.TouchType
import com.ralnevex.utils.security.SecurityUtil
import com.google.gson.Gson
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CategoryItem
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.FeedbackApi
import com.google.gson.JsonObject
import com.ralnevex.insurance.customer.ScanHostActivity
import com.ralnevex.insurance.customer.ScanPreQueryResponseEntity as ScanPreResult
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.TouchSender
import com.ralnevex.insurance.customer.appendQuery
import java.net.URL

/**
 * 处理面见等二维码的扫码结果
 */
class ScanVisitStub(
    activity: ScanHostActivity,
    private val fragment: Fragment,
    private val scanType: Int,
    private val targetId: Long,
    title: String?
) : CategoryItem(
    activity,
    title,
) {
    /**
     * Main-thread handler whose queued callbacks and messages are all removed in reset.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val visitHelper: TouchSender = TouchSender(activity)

    /**
     * The parameter holds the raw scanned text. Null or empty text goes straight to the generic
     * error toast and a rescan.
     */
    override fun onScanResult(title: String?) {
        try {
            if (title.isNullOrEmpty()) {
                showScanError()
                return
            }

            // For scan type 13, text starting with http is treated as a link and opened without
            // decoding. Any other text falls through to the decode path below.
            if (scanType == 13 &&
                title.startsWith("http")
            ) {
                // 停止扫码
                category?.stopScan(true)
                category?.hostContext?.let { context ->
                    val host = URL(title).host
                    // Hosts ending in the operate-site suffix, compared case-insensitively, open
                    // in OperateActivity. Any other host opens in WebActivity.
                    if (host.endsWith(".operate-site.example", true)) {
                        // Without kpsc=1 the category is closed. With it, only stopScan() is
                        // called, so the category stays open.
                        if (!title.contains("kpsc=1")) {
                            category?.close()
                        } else {
                            category?.stopScan()
                        }

                        // enter_source=5 is appended to the scanned link before it is opened.
                        val intent = OperateActivity.buildProgressIntent(
                            context,
                            title.appendQuery("enter_source=5")
                        )
                        context.startActivity(intent)
                        return
                    } else {
                        category?.close()
                        // If WebActivity returns no intent, the method returns with the category
                        // already closed and nothing opened.
                        val intent = WebActivity.createIntent(
                            context, null, title, null
                        ) ?: return
                        context.startActivity(intent)
                        return
                    }
                } ?: run {
                    // With no host context the link is dropped and nothing else runs.
                    return
                }
            }

            // 停止扫码
            category?.stopScan(true)

            // 解密二维码内容
            val encryptData = SecurityUtil.qrCodeDecode(title)
            // The decoded bytes are read as a string and parsed as a JSON object. A failure to
            // decode or parse lands in the catch block below.
            val decryptJson = String(encryptData)
            val qrJson: JsonObject = Gson().fromJson(decryptJson, JsonObject::class.java)
            // A missing cid throws and is shown as the generic scan error. A cid that is not a
            // number fails in asLong the same way.
            val cidVal = qrJson.get("cid") ?: throw IllegalArgumentException("二维码缺少必要信息cid")
            val cid = cidVal.asLong
            // Scanning a code that carries the signed-in user's own uid shows a toast and restarts
            // the scan instead of querying.
            if (AccountSession.currentUser.uid == cid) {
                ToastUtil2.showToast(this, "不能对自己发起AI面见哦")
                category?.restartScan()
                return
            }

            val activity =
                fragment.activity ?: throw IllegalArgumentException("二维码缺少必要信息cid")
            // cid is sent as a string. The callback's result must carry a phone, which every
            // branch below needs.
            category?.queryScanResult(cidVal.asString) { qrInfo ->
                val phone = qrInfo.phone ?: throw IllegalArgumentException("接口缺少必要信息phone")
                // Types 4, 5 and 8 send a touch straight away, while 6, 7, 9, 10 and 13 go through
                // processVisit first. Any other type throws.
                when (this.scanType) {
                    4 -> {
                        visitHelper.send(activity, phone, cid, TouchType.FACE_NORMAL)
                    }

                    5 -> {
                        visitHelper.send(activity, phone, cid, TouchType.GIFT)
                    }

                    6, 7 -> {
                        processVisit(phone, cid, activity)
                    }

                    8 -> {
                        visitHelper.send(activity, phone, cid, TouchType.FACE_MEET)
                    }

                    9, 10 -> {
                        processVisit(phone, cid, activity)
                    }

                    13 -> {
                        processVisit(phone, cid, activity)
                    }

                    else -> throw IllegalArgumentException("无法处理")
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            showScanError()
        }
    }

    /**
     * Here qrCode receives the phone from the earlier query. It is both the queryScanPre key and
     * the value passed to TouchSender.
     */
    private fun processVisit(qrCode: String, cid: Long, activity: FragmentActivity) {
        // An inactive activity gets an error toast and a rescan, and no request is made.
        if (!ContextCompatHelper.isAppActive(activity)) {
            ToastUtil.showError()
            category?.restartScan()
            return
        }
        // Loading is dismissed at the start of both onSuccess and onError.
        category?.showLoading()
        FeedbackApi
            .queryScanPre(qrCode, targetId, object : ApiCallback<ApiResponse<ScanPreResult>>() {

                override fun onSuccess(twoDimensionCodeScanInfoObject: ApiResponse<ScanPreResult>?) {
                    category?.dismissLoading()
                    val result = twoDimensionCodeScanInfoObject?.result
                    val data = result?.elementEntity
                    twoDimensionCodeScanInfoObject?.let { res ->
                        data?.let { entity ->
                            if (res.isSuccess) {
                                val extData = entity.extData
                                // The touch target is the response's toUid when present, else the
                                // scanned cid. Types 9, 10 and 13 use it, while 6 and 7 send with
                                // the scanned cid.
                                val facePanelCid = res.result?.toUid ?: cid

                                when (scanType) {
                                    6 -> {
                                        visitHelper.send(activity, qrCode, cid, TouchType.EXCHANGE)
                                    }

                                    7 -> {
                                        visitHelper.send(activity, qrCode, cid, TouchType.AWARD)
                                    }

                                    13 -> {
                                        val previewLink = entity.url
                                        // 二维码有效期
                                        val qrLIvePeriod = extData?.expireTime ?: 0L

                                        // expireTime is in seconds and timestamp in milliseconds.
                                        // For example, a code created at 1,000,000 with expireTime
                                        // 60 opens only while the current time is below 1,060,000.
                                        // With no extData both values are 0, so the code always
                                        // counts as expired.
                                        val createTime = extData?.timestamp ?: 0L
                                        // 在有效期内才打开链接
                                        if (System.currentTimeMillis() - createTime < qrLIvePeriod * 1000) {
                                            // Nothing opens when the entity has no url or
                                            // appendQuery returns null.
                                            previewLink?.let { link ->
                                                link.appendQuery("cid=${facePanelCid}")?.let { url ->
                                                    OperateActivity.startWebPage(activity, url)
                                                }
                                            }
                                        } else {
                                            ToastUtil2.showToast(this@ScanVisitStub, "二维码已过期，请联系客户重新生成")
                                            category?.restartScan()
                                        }
                                    }

                                    9 -> {
                                        val increase = extData?.increaseVisitTouchData
                                        visitHelper.send(
                                            activity,
                                            qrCode,
                                            facePanelCid,
                                            TouchType.FACE_AGENT,
                                            increase
                                        )
                                    }

                                    10 -> {
                                        val increase = extData?.increaseFaceTouchData
                                        visitHelper.send(
                                            activity,
                                            qrCode,
                                            facePanelCid,
                                            TouchType.FACE_TALK,
                                            increase
                                        )
                                    }

                                }
                                // Returning here keeps a successful response from reaching the
                                // onError call below, even when scanType matches no branch.
                                return
                            }
                        }
                    }
                    // Reached when the response, its result entity or its success flag is missing.
                    // Code 200 lets onError show the server message if one is present.
                    onError(200, twoDimensionCodeScanInfoObject?.message)
                }

                override fun onError(errCode: Int, errMsg: String?) {
                    category?.dismissLoading()
                    // Only code 200 with a non-empty message shows that message, and every other
                    // error shows the generic tip. Both paths restart scanning.
                    if (errCode == 200 && !errMsg.isNullOrEmpty()) {
                        category?.restartScan()
                        ToastUtil2.showToast(this, errMsg)
                    } else {
                        showScanError()
                    }
                }
            })
    }

    /**
     * Shared failure path that shows the no-code tip and restarts scanning.
     */
    private fun showScanError() {
        ToastUtil2.showToast(this@ScanVisitStub, R.string.site_activity_scan_error_tip_no_code)
        category?.restartScan()
    }

    /**
     * Passing null removes every callback and message queued on mainHandler.
     */
    override fun reset() {
        category?.stopScan()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * applySelectedStub calls this before it passes a non-empty result to onScanResult.
     */
    override fun refresh() {
        category?.startScan()
    }

}
