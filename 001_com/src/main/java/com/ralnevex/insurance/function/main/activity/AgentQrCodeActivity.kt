/*
 * Shows the agent's avatar, name, gender icon and a QR code that is requested again whenever a
 * countdown runs out. The presenter calls showQrCode. That method builds a JSON payload and
 * encodes it with SecurityUtil, then renders it on an IO thread with the avatar as a bordered
 * logo. It then starts a QrRefreshTimer, and when the timer finishes it asks the presenter for the
 * next code. onStop cancels the timer and onStart restarts it with only the validity left, while
 * saving the card to the gallery stays blocked until the rendering coroutine calls
 * setQrCompleteState(true).
 */
package com.ralnevex.insurance.function.main.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.SaveImageToGalleryHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.main.mvp.MyQrCodePresenter
import com.ralnevex.insurance.customer.QrCodeView as MyQrCodeView
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.utils.security.SecurityUtil
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ImageCompressor
import com.google.gson.JsonObject
import com.ralnevex.insurance.customer.StoreQrInfo
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.loadImage
import kotterknife.bindOptionalView
import kotterknife.bindView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the view for MyQrCodePresenter, which answers each refreshQrCode call with showQrCode or
 * showQrError.
 */
class AgentQrCodeActivity : BaseActivity<MyQrCodePresenter>(), MyQrCodeView {

    private val mHeader: ImageView by bindView(R.id.header)
    private val mName: TextView by bindView(R.id.name)
    private val mGender: ImageView by bindView(R.id.normal_gender)
    private val mCardContainer: LinearLayout by bindView(R.id.cardContainer)
    private val mIvQrCode: ImageView by bindView(R.id.iv_qr_code)
    private val mBottomTip: View by bindView(R.id.bottom_tip)
    private val mQrContainer: RelativeLayout by bindView(R.id.qr_container)
    /**
     * Handed to BaseActivity through getContentView.
     */
    private val mLoadingTarget: View by bindView(R.id.loadingTarget)
    /**
     * Optional bindings, so every use goes through ?. and a layout without these views still
     * works.
     */
    private val mTvQrError: TextView? by bindOptionalView(R.id.tv_qr_error)
    private val mScanCloudActiveTip : TextView? by bindOptionalView(R.id.scanCloudActiveTip)
    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_agent_qr_code
    }

    override fun getContentView(): View {
        return mLoadingTarget
    }

    /**
     * The one refresh countdown: onStop and onDestroy cancel it, and onStart and showQrCode
     * replace it.
     */
    private var countDownTimer: QrRefreshTimer? = null
    private var expireTimeMillis: Long = 0 // 有效期，单位 : 毫秒
    /**
     * Stays zero until the first onStop, so onStart skips the first launch, when initData already
     * requested a code.
     */
    private var lastStopTime: Long = 0
    /**
     * Wall-clock deadline of the shown code, set at the end of showQrCode. While it is zero,
     * onStart falls back to the validity minus the time spent in the background.
     */
    private var qrExpireAt: Long = 0

    /**
     * Read when the user clicks to save, so a tap before the bitmap arrives does nothing.
     */
    private var qrComplete: Boolean = false // 二维码生成完毕

    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        // -1 hands brightness back to the system setting, undoing the full brightness from
        // initView.
        setScreenBrightness(-1f)
    }

    override fun onStart() {
        super.onStart()
        if (lastStopTime == 0L) return
        val currentTimeMillis = System.currentTimeMillis()
        val diff = currentTimeMillis - lastStopTime
        // With qrExpireAt 100000 and current time 80000, timeLeft is 20000 ms and the new timer
        // runs 20 s.
        val timeLeft = if (qrExpireAt > 0) qrExpireAt - currentTimeMillis else currentExpireTimeMillis - diff
        // Resumes the countdown with only the time left of the shown code's validity. For example,
        // with 60000 ms validity, 15000 ms shown before onStop and 20000 ms in the background, the
        // new timer runs 25000 ms. If the whole validity has passed, a new code is requested right
        // away without the loading state.
        if (timeLeft <= 0) {
            // Passes false, the same flag that initData sets to true for the first load.
            presenter?.refreshQrCode(false)
        } else { // 倒计时
            countDownTimer?.cancel()
            countDownTimer = QrRefreshTimer(
                timeLeft, 1000
            )
            countDownTimer!!.start()
        }
    }

    override fun onStop() {
        super.onStop()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        // Recorded for onStart to measure how long the screen was hidden.
        lastStopTime = System.currentTimeMillis()
    }

    override fun showQrCode(info: StoreQrInfo, isShowLoading: Boolean) {
        mTvQrError?.visibility = View.GONE
        mIvQrCode.visibility = View.VISIBLE
        // The server time is in seconds, so 30 becomes 30000 ms. A null value gives 0, which makes
        // currentExpireTimeMillis use ConfigHelper.qrCodeRefreshTime.
        expireTimeMillis = (info.qrCodeRefreshTime ?: 0L) * 1000L
        // Runs in activityScope. Encoding and avatar loading move to Dispatchers.IO, and the code
        // after withContext updates views.
        activityScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                val jsonMap = JsonObject()
                // Contact and agent fields are added only while the QR code is not the upgraded
                // kind. The timestamp and cid are always present.
                if (!ConfigHelper.isQrcodeUpgrade) {
                    // Falls back to the name extra passed through createIntent when the server
                    // sends none.
                    jsonMap.addProperty("cname", info.name ?: intent.getStringExtra("name"))
                    jsonMap.addProperty("phone", info.phone ?: "")
                    jsonMap.addProperty("anum", info.saleCode)
                    if (info.agentFlag == true) {
                        jsonMap.addProperty("aid", UserManager.getCurrentUser().uid)
                        jsonMap.addProperty("selfSaleCode", info.selfSaleCode)
                    }
                }
                jsonMap.addProperty(
                    "ctimemills", info.timestamp ?: ""
                )
                jsonMap.addProperty("cid", UserManager.getCurrentUser().uid)
                // The avatar is loaded as a square bitmap at the x119 dimension. If it fails, the
                // sex-based default resource is decoded instead.
                var avatarBitmap = AvatarLoader.loadSquareBitmap(
                    intent.getStringExtra("head_url"), resources.getDimensionPixelSize(DimensR.dimen.x119)
                )
                if (avatarBitmap == null) { // 加载失败，使用默认头像
                    avatarBitmap = BitmapFactory.decodeResource(resources, defaultHeadRes)
                }
                // Turns the JSON bytes into content in this order: customerBarCodeEncode, then
                // Base64.DEFAULT, then a string. That string is encoded as a black QR code of x468
                // pixels, with the avatar and an x5 white border drawn as the logo.
                QRCodeEncoder.syncEncodeQRCode(
                    SecurityUtil.base64Encode(
                        SecurityUtil.customerBarCodeEncode(
                            jsonMap.toString().toByteArray()
                        ), Base64.DEFAULT
                    ).toString(), resources.getDimensionPixelSize(DimensR.dimen.x468),
                    Color.BLACK,
                    ImageCompressor.compressWithBorder(
                        avatarBitmap, resources.getDimensionPixelSize(DimensR.dimen.x5), Color.WHITE
                    )
                )
            }
            // Runs only after the IO block returns the bitmap.
            mIvQrCode.setImageBitmap(bitmap)
            if (isShowLoading) {
                dismissNetError()
            }
            // Shows the bottom tip and enables the save icon now that a real code is on screen.
            setQrCompleteState(true)
        }
        mScanCloudActiveTip?.visibility = if (info.cloudConfig == true) View.VISIBLE else View.GONE
        // Computed right away, so the countdown starts before the bitmap is drawn. For 60000 ms,
        // the tip shows 60 seconds.
        val activeInfo = currentExpireTimeMillis
        updateActiveTip((activeInfo / 1000).toInt())
        // 倒计时
        countDownTimer = QrRefreshTimer(
            activeInfo, 1000
        )
        countDownTimer!!.start()
        // Sets the deadline that onStart uses to find the time left.
        qrExpireAt = System.currentTimeMillis() + activeInfo
    }

    /**
     * Formats the seconds into the cloud-activation tip. The call does nothing when the tip view
     * is not in the layout.
     */
    fun updateActiveTip(secondsCount : Int){
        mScanCloudActiveTip?.text = getString(R.string.br_m_insurance_scan_qrcode_cloud_active_tips,secondsCount)
    }

    /**
     * Swaps the image for the error text. The countdown and qrComplete are left as they are.
     */
    override fun showQrError(manual: Boolean) {
        mIvQrCode.visibility = View.GONE
        mTvQrError?.visibility = View.VISIBLE
    }

    /**
     * An inner class so that onFinish can reach presenter. onTick is empty, so the tip keeps the
     * value set in showQrCode.
     */
    private inner class QrRefreshTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            presenter?.refreshQrCode(false)
        }
    }

    /**
     * 根据sex返回默认头像
     */
    private val defaultHeadRes: Int
        get() = when (intent.getStringExtra("sex")) {
            "M", "F" -> CommonR.mipmap.br_ic_agent_head_def
            else -> CommonR.mipmap.br_ic_agent_head_def
        }

    /**
     * 设置屏幕亮度
     */
    private fun setScreenBrightness(screenBrightness: Float) {
        // Reads, changes and assigns window.attributes back, because the change applies only when
        // the params are set on the window again.
        val window: Window = window
        val lp: WindowManager.LayoutParams = window.attributes
        lp.screenBrightness = screenBrightness
        window.attributes = lp
    }

    override fun initView() {
        // Paired with setScreenBrightness(-1f) in onDestroy.
        setScreenBrightness(1f) // set screen full light
        titleBarView.setTitle(R.string.br_m_insurance_my_qr_code)
    }

    /**
     * 设置二维码生成完毕后的状态
     */
    fun setQrCompleteState(isComplete: Boolean) {
        // Stored so the click handlers can check it later, because the action icon set below is
        // not removed until this is called with false.
        qrComplete = isComplete
        mBottomTip.visibility = if (!isComplete) View.INVISIBLE else View.VISIBLE
        if (isComplete) {
            // ClickGuard.allowClick filters out repeated taps. The bottom tip is hidden while the
            // container is captured and shown again afterwards.
            titleBarView.setActionIcon(CommonR.mipmap.br_icon_more_black) {
                if (ClickGuard.allowClick() && qrComplete) SaveImageToGalleryHelper
                    .saveView(this@AgentQrCodeActivity,
                        mQrContainer,
                        viewStartListener = { mBottomTip.visibility = View.INVISIBLE },
                        viewEndListener = { mBottomTip.visibility = View.VISIBLE })
            }
        } else {
            // Removes the action icon when the code is not complete.
            titleBarView.hideIconAction()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val name = intent.getStringExtra("name")
        val avatarUrl = intent.getStringExtra("head_url")
        val sex = intent.getStringExtra("sex")
        // Passes true for the first request, so showQrCode clears the error view through
        // dismissNetError once the bitmap is ready.
        presenter?.refreshQrCode(true)
        presenter?.queryCsOrderState()
        // Uses the same default resource as the QR logo when the avatar URL cannot be loaded.
        mHeader.loadImage(avatarUrl, defaultHeadRes)
        mGender.setImageResource(
            when (sex) {
                "M" -> R.mipmap.br_m_insurance_ic_my_qr_code_gender_male
                "F" -> R.mipmap.br_m_insurance_ic_my_qr_code_gender_female
                else -> CommonR.drawable.br_bg_transparent
            }
        )
        mName.text = name
        // Long-pressing the card saves the QR container, as the title-bar action does. It returns
        // true so the long press counts as handled even when nothing is saved.
        mCardContainer.setOnLongClickListener {
            if (qrComplete) SaveImageToGalleryHelper
                .saveView(this,
                    mQrContainer,
                    viewStartListener = { mBottomTip.visibility = View.INVISIBLE },
                    viewEndListener = { mBottomTip.visibility = View.VISIBLE })
            true
        }
    }

    override fun createPresenter(): MyQrCodePresenter {
        return MyQrCodePresenter(this)
    }

    /**
     * A zero or negative server time falls back to the configured value; for example, 0 becomes
     * ConfigHelper.qrCodeRefreshTime.
     */
    private val currentExpireTimeMillis: Long
        get() = if (expireTimeMillis <= 0) ConfigHelper.qrCodeRefreshTime else expireTimeMillis

    companion object {
        /**
         * The extras "name", "head_url" and "sex" are read back in initData, showQrCode and
         * defaultHeadRes under the same keys.
         */
        fun createIntent(activity: Activity, name: String, headUrl: String, sex: String): Intent {
            val intent = Intent(activity, AgentQrCodeActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("head_url", headUrl)
            intent.putExtra("sex", sex)
            return intent
        }
    }
}
