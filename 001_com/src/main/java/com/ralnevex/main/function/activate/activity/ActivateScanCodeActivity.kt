/*
 * Scans a QR code, either live from the camera or from a picked image, decodes its payload into a
 * JSON object and passes the extracted id and timestamp to the presenter's fetchConference.
 * Decoded text arrives through the ZXingView delegate callback onScanQRCodeSuccess. The view
 * callbacks showProfile and clearProfile either return the result entity to the caller or switch
 * to the error panel. The scanning flag records whether the camera should be running, so onStart
 * resumes it only mid-scan, while onStop always stops it. Callers open the screen through start
 * with a request code and read "result_entity" from the returned Intent.
 */
package com.ralnevex.main.function.activate.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.utils.security.SecurityUtil
import com.ralnevex.insurance.customer.ActivateResultEntity
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ImagePicker
import com.common.ImageUriHelper
import com.ralnevex.insurance.customer.PersonalInfoListView
import com.ralnevex.insurance.customer.StarConferencePresenter
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.loadBitmap
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotterknife.bindView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList

class ActivateScanCodeActivity : BaseActivity<StarConferencePresenter>(), PersonalInfoListView, View.OnClickListener,
    QRCodeView.Delegate {

    private val mRlBg: RelativeLayout? by bindView(R.id.rl_bg)

    private val mIvClose: ImageView? by bindView(R.id.iv_close)

    private val mIvScanImage: ImageView? by bindView(R.id.iv_scan_image)

    private val mZXView: ZXingView? by bindView(R.id.zxingview)

    private val mLlErrorContent: LinearLayout? by bindView(R.id.ll_scan_error_content)

    private val mTvReScan: TextView? by bindView(R.id.tv_re_scan)

    /**
     * True while the camera should be scanning. It is set in initData and on re-scan, and cleared
     * on a result, on a failed decode or in clearProfile. onStart reads it to decide whether to
     * restart the camera.
     */
    private var scanning: Boolean = false

    /**
     * 提示文字视图
     */
    private val mTvScanTip: TextView? by bindView(R.id.tv_scan_tip)

    override fun getLayoutId2(): Int = R.layout.activity_activate_scan_code

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Spotting restarts before the result code is checked, so cancelling the picker also
        // resumes live scanning.
        mZXView?.startSpotAndShowRect()
        if (resultCode == RESULT_OK) {
            if (666 == requestCode) {
                val pathList: ArrayList<String>? = data?.getStringArrayListExtra("select_result")
                // Only the first selected path is decoded.
                val path = pathList?.get(0)
                lifecycleScope.launch {
                    // With scoped storage, the path is turned into a Uri and loaded as a bitmap
                    // before decoding; otherwise the raw file path goes to the decoder. Either
                    // way, the decoded text comes back through onScanQRCodeSuccess.
                    if (ToastUtil2.isScopedStorage()) {
                        val imageUri = ImageUriHelper.toUri(this@ActivateScanCodeActivity, path.orEmpty())
                        val imageBitmap = imageUri?.loadBitmap(this@ActivateScanCodeActivity)
                        withContext(Dispatchers.Main) {
                            mZXView?.decodeQRCode(imageBitmap)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            mZXView?.decodeQRCode(path)
                        }
                    }
                }
            }
        }
    }

    override fun check2(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun isStatusBarDarkText(): Boolean = false

    override fun onClick(v: View?) {
        // Rapid repeated taps are dropped before any branch runs.
        if (!ClickGuard.allowClick()) {
            return
        }
        when (v) {
            mIvClose -> {
                finish()
            }

            // Reverses the error state left by clearProfile or a failed decode. It restarts the
            // camera and sets scanning so that onStart will resume it later.
            mTvReScan -> {
                mLlErrorContent?.visibility = View.GONE
                mZXView?.visibility = View.VISIBLE
                mTvScanTip?.visibility = View.VISIBLE
                mZXView?.showScanRect()
                mZXView?.startCamera()
                mZXView?.startSpot()
                scanning = true
            }

            mIvScanImage -> {
                // 666 is the request code that onActivityResult matches.
                ImagePicker.getInstance().setShowCamera(true).start(this, 666)
            }
        }
    }

    override fun onDestroy() {
        // Errors from releasing the scanner are swallowed so that super.onDestroy still runs.
        try {
            mZXView?.onDestroy()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        try {
            // The payload is decoded to bytes and read as UTF-8 JSON. A missing "cid" or
            // "ctimemills" makes get return null, so the conversion throws and the catch below
            // handles it.
            val bytes = SecurityUtil.qrCodeDecode(result)
            val string = bytes.toString(Charsets.UTF_8)
            val json = Gson().fromJson(string, JsonObject::class.java)
            val aid = json.get("cid").asString
            val timeMillis = json.get("ctimemills").asLong
            // An empty id or a non-positive time counts as a malformed code. For example,
            // {"cid":"a1","ctimemills":0} throws here, while a time of 1 passes.
            if (TextUtils.isEmpty(aid) || timeMillis <= 0) {
                throw IllegalArgumentException("二维码缺少必要信息aid")
            }
            presenter?.fetchConference(aid!!, timeMillis)
        } catch (e: Exception) {
            // Any decoding or parsing failure stops the camera and shows the error panel, the same
            // state clearProfile sets.
            e.printStackTrace()
            scanning = false
            mZXView?.stopCamera()
            mLlErrorContent?.visibility = View.VISIBLE
            mZXView?.visibility = View.GONE
            mTvScanTip?.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // The camera is restarted only if a scan was in progress when the activity was stopped.
        if (scanning) {
            mZXView?.showScanRect()
            mZXView?.startCamera()
            mZXView?.startSpot()
        }
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    override fun onScanQRCodeOpenCameraError() {
    }

    override fun onStop() {
        mZXView?.stopCamera()
        super.onStop()
    }

    /**
     * Success path: stops scanning, then returns the entity to the caller under "result_entity"
     * with RESULT_OK and closes.
     */
    override fun showProfile(person: ActivateResultEntity) {
        scanning = false
        mZXView?.stopCamera()
        mZXView?.visibility = View.GONE
        mTvScanTip?.visibility = View.GONE
        val intent = Intent().apply {
            putExtra("result_entity", person)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun initView() {
        mIvClose?.setOnClickListener(this)
        mIvScanImage?.setOnClickListener(this)
        mTvReScan?.setOnClickListener(this)
        mZXView?.setDelegate(this)
        // Match the scanner's height to the background once it has been laid out
        mRlBg?.post {
            mZXView?.layoutParams?.height = mRlBg?.height!!
        }
    }

    override fun clearProfile() {
        scanning = false
        mZXView?.stopCamera()
        mLlErrorContent?.visibility = View.VISIBLE
        mZXView?.visibility = View.GONE
        mTvScanTip?.visibility = View.GONE
    }

    /**
     * Scanning starts as soon as data is initialised. The photo-picker button becomes visible if
     * the caller's flag or the config allows it; otherwise its layout visibility is left
     * unchanged.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mZXView?.showScanRect()
        mZXView?.startCamera()
        mZXView?.startSpot()
        scanning = true
        val showFlag = intent.getBooleanExtra(KEY_SHOW_FLAG, false)
        if (showFlag) {
            mIvScanImage?.visibility = View.VISIBLE
        } else {
            if (ConfigHelper.isQrCodePhotoEnabled) {
                mIvScanImage?.visibility = View.VISIBLE
            }
        }
    }

    override fun createPresenter(): StarConferencePresenter {
        return StarConferencePresenter(this)
    }

    companion object {
        private const val KEY_SHOW_FLAG = "KEY_SHOW_FLAG"
        /**
         * Opened for a result. Passing showFlag = true forces the photo-picker button to be
         * visible regardless of the config.
         */
        fun start(context: Activity, requestCode: Int, showFlag: Boolean = false) {
            val intent = Intent(context, ActivateScanCodeActivity::class.java).apply {
                putExtra(KEY_SHOW_FLAG, showFlag)
            }
            context.startActivityForResult(intent, requestCode)
        }
    }
}
