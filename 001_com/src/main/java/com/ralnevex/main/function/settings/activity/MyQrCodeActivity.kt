/*
 * Shows the current user's customer QR code at full screen brightness and keeps it refreshed. On
 * creation it tries to get a location, with a 6-second fallback timer, and then asks the presenter
 * for data. The presenter answers through showQrCode or showQrError. showQrCode builds and encodes
 * a JSON payload off the main thread, draws it as a QR bitmap with the avatar as logo, and starts
 * a refresh timer whose expiry requests a new code. onStop pauses that timer, and onStart either
 * resumes it for the remaining validity or fetches a new code.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.utils.security.SecurityUtil
import com.ralnevex.widget.BrHeaderView
import com.ralnevex.insurance.customer.ClickGuard
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ImageCompressor
import com.lantemex.AvatarLoader as ImageLoaderUtils
import com.google.gson.JsonObject
import com.ralnevex.insurance.customer.LocationInfo as LocationEntity
import com.ralnevex.insurance.customer.PanelPresenter
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PermissionConstants
import com.ralnevex.insurance.customer.QrCodeView
import com.ralnevex.insurance.customer.StoreQrInfo
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.ValidatorUtils
import kotterknife.bindView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements QrCodeView so the presenter's results arrive in showQrCode and showQrError.
 */
class MyQrCodeActivity : BaseActivity<PanelPresenter>(), QrCodeView {
    private val mMain by bindView<RelativeLayout>(R.id.main)
    private val mIvQrCode by bindView<ImageView>(R.id.iv_qr_code)
    private val mTvName by bindView<TextView>(R.id.tv_name)
    private val mTvPhone by bindView<TextView>(R.id.tv_phone)
    private val mScanCloudActiveTip by bindView<TextView>(R.id.scanCloudActiveTip)
    private val mTvQrError by bindView<TextView>(R.id.tv_qr_error)
    private val mLlNoAgent by bindView<LinearLayout>(R.id.ll_no_agent)
    private val mIvClose by bindView<ImageView>(R.id.iv_close)


    /**
     * Stays 0 until the first onStop, and onStart uses that 0 to tell a first start from a return.
     */
    private var stopTimeMillis = 0L
    /**
     * Wall-clock time at which the shown code stops being valid; it stays 0 until showQrCode has
     * run once.
     */
    private var qrExpireAt = 0L
    private var refreshTimer: QrCountDownTimer? = null

    /**
     * Server-supplied validity in milliseconds; 0 means the server gave none.
     */
    private var expireTimeMillis = 0L
    /**
     * Set when the no-agent panel opens the activation screen, so the next onStart discards the
     * current code.
     */
    private var activated = false
    private var phone: String? = null
    private var userLevel: String? = null
    private var userId: Long? = null
    private var name: String? = null
    /**
     * Holds the user's head value, which showQrCode passes to the avatar loader.
     */
    private var qrText: String? = null
    private var timeoutTimer: QrCountDownTimer? = null

    /**
     * Uses the server's value when it is positive, otherwise the configured default; a null
     * qrCodeRefreshTime becomes 0 in showQrCode and so falls back here.
     */
    private val qrValidMillis: Long
        get() = if (expireTimeMillis > 0L) expireTimeMillis else ConfigHelper.qrCodeRefreshTime

    /**
     * Both timers are cancelled so neither can call the presenter after destroy, and -1 hands
     * brightness back to the system setting.
     */
    override fun onDestroy() {
        super.onDestroy()
        refreshTimer?.cancel()
        refreshTimer = null
        timeoutTimer?.cancel()
        timeoutTimer = null
        setScreenBrightness(-1F)
    }

    override fun onPause() {
        super.onPause()
        // The shared scan state is false while this screen is not in the foreground and true again
        // in onResume.
        com.ralnevex.main.function.main.fragment.ScanFragment.Companion.scanStateLiveData.value = false
    }

    override fun onResume() {
        super.onResume()
        com.ralnevex.main.function.main.fragment.ScanFragment.Companion.scanStateLiveData.value = true
    }

    override fun onStart() {
        super.onStart()
        if (stopTimeMillis == 0L) {
            return
        }
        val stopElapsed = System.currentTimeMillis() - stopTimeMillis
        // The absolute expiry recorded by showQrCode is preferred; the elapsed-time formula
        // applies only when no code has been shown yet.
        val timeLeft = if (qrExpireAt > 0L) qrExpireAt - System.currentTimeMillis() else qrValidMillis - stopElapsed
        // A code still within its validity is kept and the timer resumes for what is left, e.g. a
        // 60000 ms code shown for 15000 ms and stopped for 20000 ms gets a 25000 ms timer.
        // Returning after activation always fetches a new code.
        refreshTimer?.cancel()
        if (timeLeft > 0L && activated.not()) {
            refreshTimer = QrCountDownTimer(timeLeft, 1000, 1)
            refreshTimer?.start()
        } else {
            // This is the same request initData makes, but with false as the first argument and no
            // fallback timer.
            val locationCallback = object : LocationHelper.LocationCallback {
                override fun onResult(locationEntity: LocationEntity?) {
                    if (locationEntity == null) {
                        presenter?.requestData(false, null, null)
                    } else {
                        presenter?.requestData(
                            false,
                            locationEntity.latitude.toString(),
                            locationEntity.longitude.toString()
                        )
                    }
                }
            }
            // No permission prompt is shown here; without permission the request goes out without
            // coordinates.
            if (AndPermission.hasPermissions(
                    this,
                    PermissionConstants.Location.LOCATION
                )
            ) {
                LocationHelper.startLocation(this, locationCallback)
            } else {
                presenter?.requestData(false, null, null)
            }
        }
        // Registration runs again on every return, not only in initData.
        MainApplication.instance.register(this)
    }

    override fun onStop() {
        super.onStop()
        refreshTimer?.cancel()
        // The stop time lets onStart work out how long the screen was hidden.
        stopTimeMillis = System.currentTimeMillis()
    }

    override fun showQrCode(info: StoreQrInfo, isShowLoading: Boolean) {
        mTvQrError.visibility = View.GONE
        mIvQrCode.visibility = View.VISIBLE
        mLlNoAgent.visibility = View.GONE
        // Seconds become milliseconds, e.g. 30 gives 30000; a null gives 0 and qrValidMillis falls
        // back to the config value.
        expireTimeMillis = (info.qrCodeRefreshTime ?: 0) * 1000
        activityScope.launch {
            // The payload and QR bitmap are built on the IO dispatcher, and the result is applied
            // after withContext returns to the launching context.
            val qrBitmap = withContext(Dispatchers.IO) {
                val params = JsonObject()
                // When the upgrade flag is set, the payload carries only ctimemills and cid.
                if (!ConfigHelper.isQrcodeUpgrade) {
                    params.addProperty("cname", info.name ?: name)
                    params.addProperty("phone", info.phone ?: phone)
                    params.addProperty("anum", info.saleCode)
                    if (info.agentFlag == true) {
                        params.addProperty("selfSaleCode", info.selfSaleCode)
                        params.addProperty("aid", UserManager.getCurrentUser().uid)
                    }
                }
                // A missing timestamp is written as an empty string.
                params.addProperty("ctimemills", info.timestamp ?: "")
                params.addProperty("cid", UserManager.getCurrentUser().uid)
                // The avatar is loaded at x150 size; if that returns null, a generated avatar of
                // the same size is used.
                var avatar =
                    ImageLoaderUtils.loadSquareBitmap(qrText, resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x150))
                if (avatar == null) {
                    avatar = BrHeaderView.createAvatarBitmap(
                        this@MyQrCodeActivity,
                        userId,
                        name,
                        resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x150)
                    )
                }
                // The JSON text is passed as bytes through customerBarCodeEncode, base64 with flag
                // 0 and whitespace removal, then drawn at x400 in black with the white-bordered
                // avatar as logo.
                QRCodeEncoder.syncEncodeQRCode(
                    ValidatorUtils.removeWhitespace(
                        SecurityUtil.base64Encode(
                            SecurityUtil.customerBarCodeEncode(params.toString().toByteArray()),
                            0
                        ).toString()
                    ),
                    resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x400),
                    Color.BLACK,
                    ImageCompressor.withBorder(
                        avatar,
                        resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x6),
                        Color.WHITE
                    )
                )
            }
            // The network-error state is dismissed only when the caller asks for the loading flow.
            if (isShowLoading) {
                dismissNetError()
            }
            mIvQrCode.setImageBitmap(qrBitmap)
        }
        mScanCloudActiveTip.visibility =
            if (info.cloudConfig == true) View.VISIBLE else View.GONE
        // Passes the validity in whole seconds, e.g. 60000 ms gives 60.
        setActiveTipDays((qrValidMillis / 1000).toInt())
        // The previous timer is cancelled so that only one refresh is ever pending.
        refreshTimer?.cancel()
        refreshTimer = QrCountDownTimer(qrValidMillis, 1000, 1)
        refreshTimer?.start()
        // Stamped here so that onStart can compute the remaining time against the wall clock.
        qrExpireAt = System.currentTimeMillis() + qrValidMillis
    }

    /**
     * A true flag shows the error text; otherwise the tappable no-agent panel is shown in place of
     * the code.
     */
    override fun showQrError(isCustomerDataEmpty: Boolean) {
        mIvQrCode.visibility = View.GONE
        if (isCustomerDataEmpty) {
            mTvQrError.visibility = View.VISIBLE
            mLlNoAgent.visibility = View.GONE
        } else {
            mTvQrError.visibility = View.GONE
            mLlNoAgent.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId2() = R.layout.activity_my_qr_code

    override fun getContentView(): View? = mMain

    override fun getStatusBarColor() = android.R.color.transparent

    override fun isStatusBarDarkText() = false

    override fun initView() {
        // Raises only this window to full brightness; onDestroy restores it.
        setScreenBrightness(1F)
        val currentUser = UserManager.getCurrentUser()
        name = currentUser.name
        phone = currentUser.phone
        qrText = currentUser.head
        userLevel = currentUser.sex.toString()
        userId = currentUser.uid
        mTvName.text = name
        // The phone number is shown masked, not in full.
        mTvPhone.text = ValidatorUtils.maskMiddle(phone)
        // The timers are cleared before finish so that no request fires while the activity closes.
        mIvClose.setOnClickListener {
            refreshTimer?.cancel()
            refreshTimer = null
            timeoutTimer?.cancel()
            timeoutTimer = null
            finish()
        }
        mLlNoAgent.setOnClickListener {
            // The click is acted on only when ClickGuard allows it.
            if (ClickGuard.allowClick()) {
                ActivationInfoActivity.start(this, true)
                activated = true
                EventTracker.trackCode(100372)
            }
        }
    }

    override fun createPresenter() = PanelPresenter(this)

    override fun initData(savedInstanceState: Bundle?) {
        // Fallback timer of type 2: if no location arrives within 6000 ms, it makes the request
        // without coordinates.
        timeoutTimer = QrCountDownTimer(6000, 1000, 2)
        val locationCallback = object : LocationHelper.LocationCallback {
            override fun onResult(locationEntity: LocationEntity?) {
                // Cancelling here stops the timeout from sending a second request once the
                // location has arrived.
                timeoutTimer?.cancel()
                if (locationEntity == null) {
                    presenter?.requestData(true, null, null)
                } else {
                    presenter?.requestData(
                        true,
                        locationEntity.latitude.toString(),
                        locationEntity.longitude.toString()
                    )
                }
            }
        }
        val permissions = PermissionConstants.Location.LOCATION
        if (AndPermission.hasPermissions(this, permissions)) {
            // The timer starts before the location lookup so the wait is bounded.
            timeoutTimer?.start()
            LocationHelper.startLocation(this, locationCallback)
        } else {
            AndPermission.with(this).runtime().permission(permissions)
                .onGranted {
                    timeoutTimer?.start()
                    LocationHelper.startLocation(this, locationCallback)
                }
                .onDenied {
                    // On denial the request is made at once without coordinates.
                    timeoutTimer?.cancel()
                    presenter?.requestData(true, null, null)
                }
                .start()
        }
        MainApplication.instance.register(this)
    }

    fun setActiveTipDays(days: Int) {
        // Fills the tip string's placeholder with the given number.
        mScanCloudActiveTip.text = getString(R.string.qr_code_scan_cloud_active_tip, days)
    }

    fun setScreenBrightness(f: Float) {
        // Window attributes only take effect when assigned back to the window.
        val attributes = window.attributes
        attributes.screenBrightness = f
        window.attributes = attributes
    }

    // type 1 refreshes the QR code when it expires, any other type ends the wait for a location
    inner class QrCountDownTimer(millisInFuture: Long, countDownInterval: Long, val type: Int) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Ticks are ignored; only expiry matters.
         */
        override fun onTick(millisUntilFinished: Long) {
        }

        /**
         * Type 1 refreshes with the last known location, whose coordinates may be null; any other
         * type requests with true and no coordinates.
         */
        override fun onFinish() {
            if (type == 1) {
                presenter?.requestData(
                    false,
                    LocationHelper.lastLocation?.latitude?.toString(),
                    LocationHelper.lastLocation?.longitude?.toString()
                )
            } else {
                presenter?.requestData(true, null, null)
            }
        }
    }

    companion object {
        /**
         * Starts the activity with no extras, since it reads the user from UserManager itself.
         */
        fun start20(context: Context) {
            val intent = Intent(context, MyQrCodeActivity::class.java)
            context.startActivity(intent)
        }
    }
}
