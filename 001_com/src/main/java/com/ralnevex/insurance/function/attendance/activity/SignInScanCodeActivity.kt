/*
 * Signs a user in to an activity by reading a QR code from the camera, or from a picked image, and
 * sending its contents with the activity id from the launch intent to the presenter. The companion
 * starters ask for camera permission first and open this screen only when it is granted. A scanned
 * string is decoded with SecurityUtil, parsed as JSON for cid and ctimemills, and passed to
 * signInWithCode. Local failures and presenter replies both end in onResult, which shows a fading
 * tip and speaks a message. The shouldFinish flag and mainHandler together decide when spotting
 * restarts after a result.
 */
package com.ralnevex.insurance.function.attendance.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogUtils
import com.support.FinishEvent
import com.ralnevex.insurance.customer.ImagePicker
import com.google.gson.JsonObject
import com.ralnevex.insurance.customer.MeetingCallback
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.ScanCodeResultViewHolder
import com.ralnevex.insurance.customer.SignInPresenter
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.TtsUtil
import com.shared.FileUriHelper as UriHelper
import com.ralnevex.insurance.customer.loadBitmap
import com.ralnevex.utils.security.SecurityUtil
import com.ralnevex.widget.viewswitcher.AutoLayoutView
import com.google.gson.Gson
import kotterknife.bindView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @des 扫码签到类
 */
class SignInScanCodeActivity : BaseActivity<SignInPresenter>(), MeetingCallback, View.OnClickListener, QRCodeView.Delegate {
    /**
     * Holds only the delayed spotting restart posted after a scan, so clearing it cancels that
     * restart.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    override fun getLayoutId2() = R.layout.br_m_insurance_activity_scan_code_sign_in
    private var flashlightOn = false
    /**
     * Stays null until initData runs; a missing extra becomes -1, which onScanQRCodeSuccess
     * rejects with its <= 0 check.
     */
    private var actionId: Long? = null
    override fun check2(): Boolean = false
    override fun isEventBusEnabled() = true
    override fun createPresenter() = SignInPresenter(this)

    private val mRlBg by bindView<RelativeLayout>(R.id.rl_scan_code_bg)

    /** Where the sign-in's loading shows while the server checks a scanned code. */
    override fun getContentView(): View? = mRlBg

    companion object {
        /**
         * On grant, opens the screen with the id, title and image flag as extras; on denial, shows
         * a dialog and opens nothing.
         */
        fun startWithPermission(context: Context, actionId: Long?, actionTitle: String?, actionShowImg: Boolean?) {
            AndPermission.with(context)
                    .runtime()
                    .permission("android.permission.CAMERA")
                    .onGranted {
                        context.startActivity(Intent(context, SignInScanCodeActivity::class.java).putExtra("action_id", actionId)
                                .putExtra("action_show_img", actionShowImg)
                                .putExtra("action_title", actionTitle))
                    }
                    .onDenied {
                        DialogUtils.showSingleButtonDialog(context, context.resources.getString(CommonR.string.br_permission_cannot_use_camera), context.resources.getString(CommonR.string.br_permission_cannot_use_camera_msg),
                                context.resources.getString(CommonR.string.br_cancel),
                                context.resources.getString(CommonR.string.br_go_setting))
                    }
                    .start()
        }

        /**
         * Same flow as startWithPermission, but started for a result; the screen sets RESULT_OK
         * when closed with the close button or back.
         */
        fun startForResultWithPermission(activity: Activity, actionId: Long?, actionTitle: String?, actionShowImg: Boolean?, requestCode: Int) {
            AndPermission.with(activity)
                    .runtime()
                    .permission("android.permission.CAMERA")
                    .onGranted {
                        activity.startActivityForResult(Intent(activity, SignInScanCodeActivity::class.java).putExtra("action_id", actionId)
                                .putExtra("action_show_img", actionShowImg)
                                .putExtra("action_title", actionTitle), requestCode)
                    }
                    .onDenied {
                        DialogUtils.showSingleButtonDialog(activity, activity.resources.getString(CommonR.string.br_permission_cannot_use_camera), activity.resources.getString(CommonR.string.br_permission_cannot_use_camera_msg),
                                activity.resources.getString(CommonR.string.br_cancel),
                                activity.resources.getString(CommonR.string.br_go_setting))
                    }
                    .start()
        }
    }

    private val mIvClose by bindView<ImageView>(R.id.iv_scan_code_close)
    private val mIvScanImage by bindView<ImageView>(R.id.iv_scan_code_image)
    private val mZXView by bindView<ZXingView>(R.id.zxingview)
    private val mTvScanTitle by bindView<TextView>(R.id.tv_scan_code_title)
    private val mRlScanLight by bindView<RelativeLayout>(R.id.rl_scan_code_light)
    private val mIvScanLight by bindView<ImageView>(R.id.iv_scan_code_light)
    private val mTvScanLight by bindView<TextView>(R.id.tv_scan_code_light)
    private val mAutoLayout by bindView<AutoLayoutView>(R.id.alv_scan_code_result_tip)
    /**
     * Fades the result tip from alpha 1 to 0 over 300 ms, then hides it; initData configures it
     * and onResult starts it.
     */
    private val mAnim by lazy { AnimatorSet() }

    override fun initView() {
        mIvClose?.setOnClickListener(this)
        mIvScanImage?.setOnClickListener(this)
        mRlScanLight?.setOnClickListener(this)
        mZXView?.setDelegate(this)
        // Runs after layout, so mRlBg already has its measured height, which is copied to the
        // scanner view so the preview fills the background.
        mRlBg?.post(Runnable {
            val l = mZXView?.layoutParams
            l?.height = mRlBg!!.height
            mZXView?.layoutParams = l
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        //扫一扫
        mTvScanTitle?.text = intent?.getStringExtra("action_title")
        actionId = intent?.getLongExtra("action_id", -1)
        // The camera starts here as well as in onStart, so spotting is active on first display.
        mZXView?.showScanRect()
        mZXView?.startCamera()
        mZXView?.startSpot()
        // The pick-image button shows only when the extra is true; a missing extra gives false and
        // GONE.
        mIvScanImage?.setVisibility(if (intent?.getBooleanExtra("action_show_img", false) ?: false) View.VISIBLE else View.GONE)

        mAnim!!.playTogether(ObjectAnimator.ofFloat(mAutoLayout, "alpha", 1.0f, 0.0f))
        mAnim!!.setDuration(300)
        mAnim!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                mAutoLayout?.setVisibility(View.GONE)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Spotting restarts on every return, even a cancelled pick; 666 matches the request code used
     * for the image picker in onClick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mZXView?.startSpotAndShowRect()
        if (resultCode == Activity.RESULT_OK && requestCode == 666) {
            // Takes the first selected path, or null if the list is missing or empty.
            val picturePath = data?.getStringArrayListExtra("select_result")?.firstOrNull()
            activityScope.launch {
                // When this check is true, the path becomes a Uri and then a bitmap for decoding;
                // otherwise the path itself is decoded. Both decode calls run on the main
                // dispatcher.
                if (ToastUtils2.isAndroidQOrLater()) {
                    var uri = UriHelper.getUri(this@SignInScanCodeActivity, picturePath)
                    var bitmap = uri!!.loadBitmap(this@SignInScanCodeActivity)
                    withContext(Dispatchers.Main) {
                        mZXView?.decodeQRCode(bitmap)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        mZXView?.decodeQRCode(picturePath)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        finishWithResult()
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        // Drops taps that ClickGuard does not allow, such as quick repeats.
        if (!ClickGuard.allowClick()) {
            return
        }
        when (v) {
            mIvClose -> {
                finishWithResult()
            }
            mIvScanImage -> {
                ImagePicker.getInstance().setShowCamera(true).start(this@SignInScanCodeActivity, 666)
            }
            mRlScanLight -> {
                toggleFlashlight()
            }
        }
    }

    /**
     * Any exception from scanner teardown is ignored so super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            mZXView?.onDestroy()
            mainHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        try {
            // Marks a scan as in flight. A later onResult then skips its own restart, and the
            // delayed runnable below does not restart while the presenter has not yet answered.
            shouldFinish = false
            if (result.isNullOrEmpty()) {
                val message = resources.getString(CommonR.string.br_scan_code_sign_in_failed_img)
                val tts = resources.getString(CommonR.string.br_scan_code_sign_in_failed_img)
                onResult(false, message, tts)
                return
            }
            // Thrown before decoding, so a bad id reaches the catch block and reports a code
            // error.
            if (actionId == null || actionId!! <= 0) {
                throw IllegalArgumentException("缺少必要信息活动id")
            }
            val decodeBytes = SecurityUtil.qrCodeDecode(result)
            // Bytes become text in the platform default charset before being parsed as JSON.
            val decodeStr = String(decodeBytes)
            val jsonObject = Gson().fromJson(decodeStr, JsonObject::class.java)
            // A missing key makes jsonObject[...] null, and asString then throws; that lands in
            // the same catch block as an empty value.
            if (jsonObject == null || TextUtils.isEmpty(jsonObject["cid"].asString) || TextUtils.isEmpty(jsonObject["ctimemills"].asString)) {
                throw IllegalArgumentException("二维码缺少必要信息phone")
            }
            // 请求签到结果
            val cid = jsonObject["cid"].asString
            val ctimemills = jsonObject["ctimemills"].asString
            // A non-numeric ctimemills makes toLong throw NumberFormatException, which is reported
            // as a code error.
            presenter?.signInWithCode(actionId!!, cid, ctimemills.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
            val message = resources.getString(CommonR.string.br_scan_code_sign_in_failed_code_error)
            val tts = resources.getString(CommonR.string.br_scan_code_sign_in_failed_prefix)
            onResult(false, message, tts)
        } finally {
            // Spotting restarts once both the result and the 1500 ms delay are done. If the
            // presenter answers at 500 ms, onResult sees false and skips the restart, and the
            // runnable restarts at 1500 ms. If it answers at 4000 ms, the runnable sees false at
            // 1500 ms, only sets the flag, and onResult restarts spotting.
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.postDelayed({
                if (shouldFinish) {
                    mZXView?.startSpot()
                }
                shouldFinish = true
            }, 1500)
        }
    }

    override fun onStart() {
        super.onStart()
        mZXView?.showScanRect()
        mZXView?.startCamera()
        mZXView?.startSpot()
    }

    /**
     * Stopping the camera also turns the light off here, so the flag, icon and label are reset to
     * the off state to match onStart.
     */
    override fun onStop() {
        mZXView?.stopCamera()
        mZXView?.closeFlashlight()
        flashlightOn = false
        mIvScanLight?.setBackgroundResource(R.mipmap.br_m_insurance_ic_scan_code_light_open)
        mTvScanLight?.text = resources.getString(CommonR.string.br_scan_code_sign_in_open_light)
        super.onStop()
    }

    /**
     * Flips the torch and keeps the flag, icon and label in step; the icon and text show the
     * action the next tap will take.
     */
    private fun toggleFlashlight() {
        if (flashlightOn) {
            mZXView?.closeFlashlight()
            flashlightOn = false
            mIvScanLight?.setBackgroundResource(R.mipmap.br_m_insurance_ic_scan_code_light_open)
            mTvScanLight?.text = resources.getString(CommonR.string.br_scan_code_sign_in_open_light)
        } else {
            mZXView?.openFlashlight()
            flashlightOn = true
            mIvScanLight?.setBackgroundResource(R.mipmap.br_m_insurance_ic_scan_code_light_close)
            mTvScanLight?.text = resources.getString(CommonR.string.br_scan_code_sign_in_close_light)
        }
    }

    /**
     * Cancels any pending restart and stops spotting until a later onResult or runnable restarts
     * it.
     */
    override fun onRefresh() {
        mainHandler.removeCallbacksAndMessages(null)
        mZXView?.stopSpot()
    }

    override fun onScanQRCodeOpenCameraError() {
        ToastUtils.show(CommonR.string.br_scan_code_sign_in_camera_error)
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Closes the screen without setting a result when a FinishEvent is posted on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onFinishEvent(event: FinishEvent) {
        finish()
    }

    /**
     * False while a scan waits for its result; the first of onResult and the delayed runnable to
     * see false leaves the restart to the other.
     */
    private var shouldFinish = false

    override fun onResult(isSuccess: Boolean, content: String, tts: String) {
        // Cancelling a running set also fires onAnimationEnd, which hides the tip, so visibility
        // is set back to VISIBLE below.
        mAnim!!.cancel()
        if (shouldFinish) {
            mZXView?.startSpot()
        }
        shouldFinish = true
        val nextView = mAutoLayout?.nextView
        if (nextView != null) {
            // Each child of the switcher gets one ScanCodeResultViewHolder, created on first use
            // and cached in its tag.
            val holder = if (nextView.tag == null) {
                val h = ScanCodeResultViewHolder(this@SignInScanCodeActivity, nextView)
                nextView.tag = h
                h
            } else {
                nextView.tag as ScanCodeResultViewHolder
            }
            holder.showResult(isSuccess, content)
            // The tip stays for 3000 ms, then fades over 300 ms; a newer result cancels the fade
            // and restarts the delay.
            mAnim!!.setStartDelay(3000)
            mAnim!!.start()
        }
        mAutoLayout?.visibility = View.VISIBLE
        mAutoLayout?.showNext()
        mAutoLayout?.alpha = 1.0f
        // Speaks the tts text, which can differ from the shown content; for example, code errors
        // speak only the prefix string.
        TtsUtil.speakOnce(this, tts)
    }
}
