/*
 * Drives a QR-scan screen that records a coach touch (talk, accompany or activity) for a scanned
 * customer. refresh either starts scanning with the preset type or opens a dialog to pick one.
 * onScanResult decodes the code, looks up the customer's phone by its cid and passes phone, cid
 * and type to TouchSender. The flags dialogShown and scanReady are shared by the result handler,
 * the error path, the dialog callbacks and a 1.5-second delayed task, and together they decide
 * when scanning restarts. A code scanned before a type is chosen is kept in pendingText and
 * replayed once the user selects one.
 */
package com.ralnevex.main.function.main.fragment

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.R
import com.ralnevex.insurance.customer.CategoryItem
import com.ralnevex.insurance.customer.DialogUtils
import com.google.gson.JsonObject
import com.ralnevex.insurance.customer.ScanHostActivity
import com.ralnevex.insurance.customer.TouchSender
import com.ralnevex.main.function.main.dialog.SelectCoachTypeDialogFragment
import com.ralnevex.router.entity.TouchType
import com.ralnevex.utils.security.SecurityUtil
import com.google.gson.Gson

/**
 * 触发活动、触发送达扫码组件
 * */
internal class CoachTouchScanStub(host: ScanHostActivity, val fragment: Fragment, val requestCode: Int, val initialTouchType: Int?): CategoryItem(host, "") {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val touchHelper = TouchSender(host)
    /**
     * Current touch code; a scan is only processed while this holds one of the three coach codes,
     * and any other value, including the default 0, sends the scan to the type dialog.
     */
    private var touchType = 0
    var pendingText: String? = null
    private var dialogShown = false
    /**
     * Restart paths call startScan only when this is already true, then set it true, so the first
     * pass after a reset only arms it.
     */
    private var scanReady = false

    override fun refresh() {
        touchType = initialTouchType ?: 0
        if (isCoachTouchType(touchType)) {
            setScanTouchType(touchType)
        } else {
            showSelectCoachTouchTypeDialog()
        }
    }

    override fun onScanResult(text: String?) {
        val r = category?.hostContext?.resources ?: return
        try {
            val scanType = touchType
            // Cleared first so no restart path starts the camera while this result is still being
            // handled.
            scanReady = false
            if (text.isNullOrEmpty()) {//扫码失败
                showScanError(r.getString(R.string.br_scan_code_sign_in_failed_img))
                return
            }
            if (isCoachTouchType(scanType)) {//处理教练触达结果
                category?.stopScan(true)
                val decodeBytes = SecurityUtil.qrCodeDecode(text)
                val decodeText = String(decodeBytes, Charsets.UTF_8)
                val result =  Gson().fromJson(decodeText, JsonObject::class.java)
                // Maps the stored code back to its enum so the sender receives the matching type.
                val type = if (scanType == TouchType.COACH_TALK.code) TouchType.COACH_TALK
                else if (scanType == TouchType.COACH_ACCOMPANY.code) TouchType.COACH_ACCOMPANY
                else if (scanType == TouchType.COACH_ACTIVITY.code) TouchType.COACH_ACTIVITY
                else null
                if (type == null){
                    throw IllegalArgumentException("touch类型错误")
                }
                // The cid is read as a number for the sender but passed to queryScanResult as a
                // string; a missing cid throws into the catch, which shows the code-error dialog.
                val objectId = result.get("cid")?.getAsLong()?: throw IllegalArgumentException("二维码缺少必要信息cid")
                val curActivity = fragment.activity?: throw IllegalArgumentException("ui已销毁")
                category?.queryScanResult(result.get("cid").getAsString()){qrCodeInfo->
                    val phone = qrCodeInfo.phone?: throw IllegalArgumentException("接口缺少必要信息phone")
                    touchHelper.send(curActivity, phone, objectId, type)
                    // An empty message is the success path: no dialog, only a possible scan
                    // restart.
                    showScanError("")
                }
            }else{//未选择教练触达类型，先选择类型
                showScanError("")
                // Kept so the dialog's selection callback can run this same text through
                // onScanResult again.
                pendingText = text
                showSelectCoachTouchTypeDialog()
            }
        } catch (th: Exception) {
            th.printStackTrace()
            showScanError(r.getString(R.string.br_scan_code_sign_in_failed_code_error))
        }finally {
            // Drops any earlier delayed restart so that only the latest scan has one scheduled.
            mainHandler.removeCallbacksAndMessages(null)
            // After 1.5 s, restarts scanning unless the type dialog is open, then marks the stub
            // ready for the next restart.
            mainHandler.postDelayed({
                if (scanReady && !dialogShown) {//如果是扫码了，扫码成功流程，需要再次开启一下扫码组件
                    category?.startScan()
                }
                scanReady = true
            }, 1500)
        }
    }

    /**
     * Both refresh and onScanResult branch on this check, so these three codes are the only ones
     * that count as coach touches.
     */
    private fun isCoachTouchType(touch: Int): Boolean {
        return touch == TouchType.COACH_TALK.code || touch == TouchType.COACH_ACCOMPANY.code || touch == TouchType.COACH_ACTIVITY.code
    }
    private fun setScanTouchType(type: Int) {
        val scanTitle = if (type == TouchType.COACH_TALK.code) TouchType.COACH_TALK.title
        else if (type == TouchType.COACH_ACCOMPANY.code) TouchType.COACH_ACCOMPANY.title
        else if (type == TouchType.COACH_ACTIVITY.code) TouchType.COACH_ACTIVITY.title
        else null
        // The title action lets the user change the type; it discards any pending text before
        // reopening the dialog.
        category?.setScanActivityTitle(scanTitle) {
            pendingText = null
            showSelectCoachTouchTypeDialog()
        }
        touchType = type
        category?.startScan()
    }
    
    private fun showScanError(message: String?) {
        // Null or empty means success; only a non-empty message shows a dialog, and its dismissal
        // restarts scanning.
        if (message.isNullOrEmpty()) {
            run {
                if (scanReady) {//如果是扫码了，扫码成功流程，需要再次开启一下扫码组件
                    category?.startScan()
                }
                scanReady = true
            }
        } else {
            category?.hostContext?.let {
                DialogUtils.showCertainDialog(it, title = null, message = message, certainStr = "好的", dismissListener = {
                    if (scanReady) {//如果是扫码了，扫码成功流程，需要再次开启一下扫码组件
                        category?.startScan()
                    }
                    scanReady = true
                })
            }
        }
    }

    override fun reset() {
        category?.stopScan()
        // Cancels the delayed restart so it cannot start scanning after a reset.
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun showSelectCoachTouchTypeDialog() {
        // Keeps one dialog open at a time; the flag is cleared only by the dialog's onReady or
        // selection callbacks.
        if (dialogShown) {
            return
        }
        dialogShown = true
        val activity = category?.hostContext as? FragmentActivity ?: return
        SelectCoachTypeDialogFragment.show(activity,
            onReady = { 
                dialogShown = false
                pendingText = null
                category?.startScan()
            },
            onTouchTypeSelected = { ttp: Int, _: String ->
                dialogShown = false
                setScanTouchType(ttp)
                pendingText?.let {
                    // An empty pending text is not replayed. For example, if the user scans before
                    // choosing and then picks COACH_TALK, setScanTouchType has already stored that
                    // code, so the kept text is decoded as a talk touch.
                    if (it.isEmpty()) return@let
                    onScanResult(it)
                    pendingText = null
                }
            }
        )
        // Scanning pauses while the dialog is up; onReady or setScanTouchType starts it again.
        category?.stopScan()
    }

}
