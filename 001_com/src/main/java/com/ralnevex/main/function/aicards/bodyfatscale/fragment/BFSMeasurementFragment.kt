/*
 * Runs one body-fat scale measurement. It reads the user and scale arguments, connects a
 * ScaleManager to the requested Bluetooth address and sends the user's profile to the scale. It
 * then waits for a measurement callback, plays a timed "calculating" animation and opens a report
 * screen. Registered users have their record saved through the presenter and get a report by
 * record id; visitors, described by a JSON user, get a report built locally as JSON. The fields
 * recordSaved, reportPending and recordId form a handshake, so whichever finishes second, the save
 * or the animation, opens the report. onDestroyView tears down the ScaleManager that
 * initScaleManager creates.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.fragment

import android.bluetooth.BluetoothDevice
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.BodyFatCalculator
import com.ralnevex.insurance.customer.BodyRecord
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.JaneAnimEntity
import com.ralnevex.insurance.customer.LocalStore
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.ScaleRecordPresenter as MeasurementPresenter
import com.ralnevex.insurance.customer.RideRouteView as MeasurementRoute
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.google.gson.reflect.TypeToken
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.UserEntity
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.widget.FadeInTextView
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.peldadex.sdks.bean.scale.OfflineMeasureResult
import com.peldadex.sdks.bean.scale.ScaleMeasureResult
import com.peldadex.sdks.bean.scale.ScaleUserInfo
import com.peldadex.sdks.enums.ProductStyle
import com.peldadex.sdks.interfaces.IBlueStationListener
import com.peldadex.sdks.interfaces.IConnectStationCallback
import com.peldadex.sdks.interfaces.scale.AIScaleMeasureCallback
import com.peldadex.sdks.managers.ScaleManager
import com.google.gson.Gson
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView
import java.util.Locale
import kotlin.math.abs

@SensorsDataFragmentTitle(title = "体脂秤")
class BFSMeasurementFragment : BaseJaneCardFragment<MeasurementPresenter>(),
    MeasurementRoute {

    /**
     * Builds the fragment with its arguments; the Bundle keys here must match the ones onViewReady
     * reads back.
     */
    companion object Factory {
        fun create(
            appUserId: String,
            mac: String,
            appScaleName: String?,
            appLastWeight: Float? = null,
            appVisitorUserJson: String? = ""
        ): BFSMeasurementFragment {
            return BFSMeasurementFragment().also {
                it.arguments = Bundle().also { b ->
                    b.putString("app_scale_user_id", appUserId)
                    b.putString("app_scale_mac", mac)
                    b.putString("app_scale_name", appScaleName)
                    b.putString("app_scale_visitor_user_json", appVisitorUserJson)
                    // The weight is stored only when given, so onViewReady's getFloat falls back
                    // to 0f, which the abnormal-weight check treats as "no previous weight".
                    if (appLastWeight != null) {
                        b.putFloat("app_last_weight", appLastWeight)
                    }
                }
            }
        }
    }

    override fun getContentLayoutId(): Int
        = R.layout.fragment_bfsmeasurement
    private val headerVisible: Boolean = true
    override fun isAnimateOnTransition(): Boolean
        = headerVisible

    /**
     * backEnabled is private and never assigned in this class, so isShowHeader returns false.
     */
    private var backEnabled: Boolean = false
    override fun isShowHeader(): Boolean
        = backEnabled

    private var appScaleUserId: String? = null
    /**
     * Colon-formatted, upper-case form of mac produced by formatMacAddress; it is null when mac
     * was missing or the formatted string fails ScaleManager.checkBluetoothAddress.
     */
    private var macAddress: String? = null
    /**
     * Previous weight in kilograms; 0f means unknown and disables the more-than-2-kg jump check.
     */
    private var lastWeight: Float = 0f
    /**
     * Raw scale address as passed in the arguments; it is forwarded unchanged to the other scale
     * fragments and stored in the report record.
     */
    private var mac: String? = null
    private var scaleName: String? = null
    private var visitorUserJson: String? = null
    private var userInfo: UserEntity? = null
    private var loadingPopup: PopupWindow? = null
    private var scaleManager: ScaleManager? = null
    /**
     * Set only in onConnected for a device whose name matches; once it is set, onRetryClick2
     * reconnects to this device's address instead of macAddress.
     */
    private var bluetoothDevice: BluetoothDevice? = null

    /**
     * Set when the typing animation ends; showMessage opens the report only if this is already
     * true.
     */
    private var reportPending = false
    /**
     * Becomes true when the presenter reports a saved record (registered user), or as soon as the
     * result arrives for a visitor.
     */
    private var recordSaved = false
    private var recordId: String? = null
    /**
     * Serialized BodyRecord for visitors, built by buildReportJson and handed to the report
     * fragment.
     */
    private var reportJson: String? = null

    private var closeDialog: AppDialog? = null

    /**
     * Only STATE_OFF reaches the user, as a toast; the other Bluetooth state changes are just
     * logged.
     */
    private val bluetoothStationListener = object : IBlueStationListener {
        override fun STATE_OFF() {
            Logger.withTag("BFSMeasurementFragment").logMessage("mBlueStationListener ---STATE_OFF")
            ToastUtil.show(R.string.bodyfatscale_measurement_bluetooth_off_error)
        }

        override fun STATE_ON() {
            Logger.withTag("BFSMeasurementFragment").logMessage("mBlueStationListener ---STATE_ON")
        }

        override fun STATE_TURNING_OFF() {
            Logger.withTag("BFSMeasurementFragment").logMessage("mBlueStationListener ---STATE_TURNING_OFF")
        }

        override fun STATE_TURNING_ON() {
            Logger.withTag("BFSMeasurementFragment").logMessage("mBlueStationListener ---STATE_TURNING_ON")
        }
    }

    override fun createPresenter(): MeasurementPresenter {
        return MeasurementPresenter(this)
    }

    override fun getCardConfig(): BaseJaneCardFragment.CardConfig =
        BaseJaneCardFragment.CardConfig(false, false, false, false, false)
    override fun getAnim(): JaneCardHeaderView.JaneCardAnim = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST
    /**
     * While the calculating panel is visible, the close button asks first (exit = false, so
     * confirming pops back); otherwise it pops back at once.
     */
    override fun getOnCloseClick(): (() -> Unit)? = {
        if (mRlCalculate.visibility == View.VISIBLE) showCloseDialog(false) else popBack()
    }

    override fun initViews() {
        super.initViews()
        // onViewReady reaches scaleManager through safe calls, so if the manager were still null
        // there the connection step would be skipped without error.
        initScaleManager()
        showTitleRes(R.string.bodyfatscale_title)
        mIvBack.setOnClickListener { onCloseClick2(it) }
        mTvRetry.setOnClickListener { onRetryClick2(it) }
    }

    /**
     * Teardown order: dialogs and popup, the presenter's timeout, then stopWork, listener removal
     * and exit on the manager. Exceptions are swallowed so super.onDestroyView always runs.
     */
    override fun onDestroyView() {
        try {
            dismissCloseDialog()
            dismissLoadingPopup()
            presenter?.cancelTimeout()
            scaleManager?.let {
                it.stopWork()
                it.removeBluetoothStationListener(bluetoothStationListener)
                it.exit()
            }
            scaleManager = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    override fun onViewReady() {
        super.onViewReady()
        val args = arguments
        if (args != null) {
            appScaleUserId = args.getString("app_scale_user_id")
            mac = args.getString("app_scale_mac")
            scaleName = args.getString("app_scale_name")
            visitorUserJson = args.getString("app_scale_visitor_user_json")
            // getFloat returns 0f when the key was never written, which happens when create got no
            // last weight.
            lastWeight = args.getFloat("app_last_weight")
        }
        try {
            // Parsing here lets buildReportJson use the visitor's height, sex and age; if parsing
            // fails userInfo stays null and updateScaleUser tries again.
            if (!visitorUserJson.isNullOrEmpty()) {
                userInfo = Gson().fromJson(
                    visitorUserJson,
                    object : TypeToken<UserEntity?>() {}.type
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The full-screen loading popup stays until onConnected dismisses it or the user taps it.
        showLoadingPopup()
        if (mac != null) {
            // For example "aabbccddeeff" becomes "AA:BB:CC:DD:EE:FF".
            macAddress = formatMacAddress(mac!!)
        }
        try {
            // If the manager is already connected to this address, only the user profile is
            // resent; otherwise any running work is stopped and restarted pinned to macAddress.
            scaleManager?.let { m ->
                if (m.isConnected && m.connectAddrss == macAddress) {
                    updateScaleUser()
                } else {
                    if (m.isWorkFlag) {
                        m.stopWork()
                    }
                    m.setMustConnectBlueAddress(macAddress)
                    m.startWork()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        presenter?.startRetry()
        // Clears any earlier measurement timeout; updateScaleUser starts a fresh one once the
        // profile has been sent.
        presenter?.cancelTimeout()
        // Resets the panels to the "step on the scale" hint state.
        showMeasureReady()
    }

    private fun dismissLoadingPopup() {
        loadingPopup?.dismiss()
        loadingPopup = null
    }

    /**
     * Registers the Bluetooth state listener, the connection callback and the measurement callback
     * on a new manager. UI changes caused by measurement results are posted through UiDispatcher.
     */
    private fun initScaleManager() {
        scaleManager = ScaleManager(MainApplication.application)
        scaleManager?.addBluetoothStationListener(bluetoothStationListener)
        scaleManager?.setConnectStationCallback(object : IConnectStationCallback {
            override fun onConnecting(style: ProductStyle?, device: BluetoothDevice?) {
            }

            override fun onConnected(style: ProductStyle?, device: BluetoothDevice?) {
                Logger.withTag("BFSMeasurementFragment").logMessage("onConnected  productName=${style?.productName}   blueName=${style?.blueName}   device.name=${device?.name}  device.address=${device?.address}")
                // Devices without a name or an address are ignored, and the loading popup stays
                // up.
                if (device == null || device.name.isNullOrEmpty() || device.address.isNullOrEmpty()) {
                    return
                }
                // contains with ignoreCase false makes this a case-sensitive match on the literal;
                // any other device name leaves the connection unused.
                if (device.name.contains("lnv_11", false)) {
                    // The retry is stopped and the popup closed, the device is kept for later
                    // retries, and the profile is pushed, which also starts the measurement
                    // timeout.
                    presenter?.cancelRetry()
                    dismissLoadingPopup()
                    bluetoothDevice = device
                    updateScaleUser()
                }
            }

            override fun onDisConnected(style: ProductStyle?) {
                Logger.withTag("BFSMeasurementFragment").logMessage("onDisConnected  productName=${style?.productName}   blueName=${style?.blueName}")
            }
        })
        scaleManager?.setScaleMeasureCallback(object : AIScaleMeasureCallback {
            override fun onReceiveMeasureResult(result: ScaleMeasureResult?) {
                Logger.withTag("BFSMeasurementFragment").logMessage("onReceiveMeasureResult:: result=${result?.toString()}")
                // A null result and a zero fat value both end in the error panel, and the timeout
                // is cancelled first in both cases.
                if (result == null) {
                    presenter?.cancelTimeout()
                    UiDispatcher.post { showMeasureError() }
                } else {
                    presenter?.cancelTimeout()
                    // toInt truncates, so any fat value below 1 counts as a failed reading; for
                    // example 0.6 becomes 0.
                    if (result.fat.toInt() == 0) {
                        UiDispatcher.post { showMeasureError() }
                    } else {
                        // Weights are converted to kilograms before the comparison and the save,
                        // so both work in the same unit.
                        if (result.weightUnit == "lb") {
                            result.weight = ScaleManager.lb2kg(result.weight)
                        }
                        if (visitorUserJson.isNullOrEmpty()) {
                            // Example: lastWeight 70 and a reading of 72.5 give a difference of
                            // 2.5, which is more than 2, so the abnormal-weight screen opens and
                            // nothing is saved here; a reading of 71.9 is saved.
                            if (lastWeight > 0f && abs(result.weight - lastWeight) > 2f) {
                                val abnormalWeightFragment =
                                    BFSAbnormalWeightFragment.newInstance(
                                        appScaleUserId!!,
                                        mac!!,
                                        result.weight,
                                        result.fat,
                                        result.resistance
                                    )
                                startFragment(abnormalWeightFragment)
                            } else {
                                // recordSaved stays false until showMessage is called with the
                                // record id, so the report waits for that call.
                                presenter?.saveScaleRecord(
                                    appScaleUserId!!,
                                    mac!!,
                                    result.fat,
                                    result.weight,
                                    result.resistance,
                                    result.waterRate,
                                    result.bmr,
                                    result.visceralFat,
                                    result.muscleVolume,
                                    result.skeletalMuscle,
                                    result.boneVolume,
                                    result.bmi,
                                    result.protein,
                                    result.bodyScore,
                                    result.bodyAge
                                )
                            }
                        } else {
                            // Visitors are not saved remotely; the record is marked saved at once
                            // and serialized locally.
                            recordSaved = true
                            buildReportJson(result)
                        }
                        // The calculating phase starts after every non-error result, including the
                        // abnormal-weight branch.
                        UiDispatcher.post { startCalculating() }
                    }
                }
            }

            override fun onReceiveHistoryRecord(result: OfflineMeasureResult?) {
                Logger.withTag("BFSMeasurementFragment").logMessage("onReceiveHistoryRecord:: result=${result?.toString()}")
            }

            override fun receiveTime(time: Long) {
                Logger.withTag("BFSMeasurementFragment").logMessage("time=${time}")
            }

            override fun onScaleSleep() {
                Logger.withTag("BFSMeasurementFragment").logMessage("onScaleSleep")
            }

            override fun onScaleWake() {
                Logger.withTag("BFSMeasurementFragment").logMessage("onScaleWake")
            }

            override fun onWeightOverLoad() {
                Logger.withTag("BFSMeasurementFragment").logMessage("onWeightOverLoad")
            }

            override fun setUserInfoSuccess() {
                Logger.withTag("BFSMeasurementFragment").logMessage("setUserInfoSuccess")
            }

            override fun onHistoryDownloadDone() {
                Logger.withTag("BFSMeasurementFragment").logMessage("onHistoryDownloadDone")
            }

            override fun onLowPower() {
                Logger.withTag("BFSMeasurementFragment").logMessage("onLowPower")
            }
        })
    }

    /**
     * Fills the shared ScaleUserInfo from the locally stored user or from the visitor JSON, sends
     * it to the scale and starts the measurement timeout.
     */
    private fun updateScaleUser() {
        val user = ScaleUserInfo.getScaleUserInfo()
        if (visitorUserJson.isNullOrEmpty()) {
            // If no stored user matches, the ScaleUserInfo is sent with whatever values
            // getScaleUserInfo already holds.
            val userData = LocalStore.getInstance().getDataManager().getUserByAppUid(appScaleUserId)
            if (userData != null) {
                user.setAge(userData.age.toInt())
                // A btId below the length threshold gets a newly generated hex id, and the
                // presenter stores it so the scale sees the same id next time.
                if (userData.btId.length < 0xe) {
                    userData.btId = BodyFatCalculator.generateHexId()
                    presenter?.saveScaleUser(userData)
                }
                user.setUserId(userData.btId)
                user.setHeight(userData.height.toInt())
                // "M" gives 1, which xor 1 turns into 0; any other value ends as 1. This matches
                // the visitor branch, where "M" also maps to 0.
                val sex = if (userData.sex == "M") 1 else 0
                user.setSex(sex xor 1)
                user.setRoleType(0)
                // A missing impedance is sent as 0.
                user.setImpedance(userData.impedance?.toInt() ?: 0)
            }
        } else {
            try {
                // The JSON is parsed again only when the parse in onViewReady left userInfo null.
                if (userInfo == null) {
                    userInfo = Gson().fromJson(
                        visitorUserJson,
                        object : TypeToken<UserEntity?>() {}.type
                    )
                }
                userInfo?.let { ui ->
                    user.setAge(ui.age.toInt())
                    user.setUserId("00000000000000")
                    user.setHeight(ui.height.toInt())
                    val sex = if (ui.sex == "M") 0 else 1
                    user.setSex(sex)
                    user.setRoleType(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            scaleManager?.updateUserInfo(user)
            scaleManager?.updateUserInfo(user)
        } catch (err: Exception) {
            err.printStackTrace()
        }
        // The timeout runs from the moment the profile is sent; onReceiveMeasureResult cancels it
        // when any result arrives.
        presenter?.startTimeout()
    }

    /**
     * Route callback that shows the error panel so the user can retry.
     */
    override fun onRouteReady() {
        showMeasureError()
    }

    /**
     * Route callback for a failed connection: it shows a toast and opens the scale-manager screen
     * with the same user, scale, visitor and weight data, tagged as coming from the measurement.
     */
    override fun onRouteCleared() {
        dismissLoadingPopup()
        ToastUtil.show(R.string.bodyfatscale_measurement_connect_error)
        val fragment =
            BFSScaleManagerFragment.newInstance(
                appScaleUserId,
                mac,
                visitorUserJson,
                lastWeight,
                "start_from_measure"
            )
        startFragment(fragment)
    }

    /**
     * Always reports the event as handled. While calculating, it asks with exit = true, so
     * confirming calls close(); otherwise it opens the scale main screen.
     */
    override fun isChecked2(): Boolean {
        return if (mRlCalculate.visibility == View.VISIBLE) {
            showCloseDialog(true)
            true
        } else {
            val fragment = BFSScaleMainFragment.newInstance(appScaleUserId, mac)
            startFragment(fragment)
            true
        }
    }

    private fun showMeasureReady() {
        showMessageRes(R.string.bodyfatscale_measurement_tts)
        showToastRes(R.string.bodyfatscale_measurement_tts)
        // The scale name label is left unchanged when no name was passed.
        scaleName?.let {
            mTvScaleName.text = it
        }
        mRlError.visibility = View.GONE
        mRlCalculate.visibility = View.GONE
        mLlHint.visibility = View.VISIBLE
    }

    /**
     * Shows the calculating panel and types the hint over 5000 ms. When typing finishes, the
     * report opens only if the record is already saved; otherwise showMessage opens it later.
     */
    private fun startCalculating() {
        showMessageRes(R.string.bodyfatscale_measurement_calculate_tts)
        showToastRes(R.string.bodyfatscale_measurement_calculate_tts)
        mLlHint.visibility = View.GONE
        mRlError.visibility = View.GONE
        mRlCalculate.visibility = View.VISIBLE
        playCalculateAnimation("jane_scale_calculate")
        mFtvCalculate.setSourceText(resources.getString(R.string.bodyfatscale_measurement_calculate_hint2))
            .setDuration(5000L)
            .startTyping()
            .setListener(object : FadeInTextView.TextAnimationListener {
                override fun onAnimationFinished() {
                    reportPending = true
                    if (recordSaved) {
                        dismissCloseDialog()
                        if (visitorUserJson.isNullOrEmpty()) {
                            // Without a record id nothing opens here; since reportPending is now
                            // true, the later showMessage call opens the report.
                            if (recordId != null) {
                                startFragment(
                                    BodyMeasurementReportFragment.newInstance(
                                        recordId!!,
                                        null,
                                        null,
                                        mac,
                                        appScaleUserId,
                                        "start_from_measure"
                                    )
                                )
                            }
                        } else {
                            // Visitor reports carry the visitor JSON and the locally built
                            // reportJson instead of a record id.
                            startFragment(
                                BodyMeasurementReportFragment.newInstance(
                                    null,
                                    visitorUserJson,
                                    reportJson,
                                    mac,
                                    appScaleUserId,
                                    "start_from_measure"
                                )
                            )
                        }
                    }
                }
            })
    }

    /**
     * Receives the id of the saved record. The report opens here only if the animation has already
     * finished, so exactly one of this method and the animation listener opens it.
     */
    override fun showMessage(recordId: String) {
        recordSaved = true
        this.recordId = recordId
        if (reportPending) {
            dismissCloseDialog()
            startFragment(
                BodyMeasurementReportFragment.newInstance(recordId)
            )
        }
    }

    /**
     * Builds a focusable popup whose height is the screen height minus the navigation bar height,
     * when there is one. Nothing is shown when the fragment has no activity.
     */
    private fun showLoadingPopup() {
        dismissLoadingPopup()
        if (loadingPopup == null) {
            val loadingContent = LayoutInflater.from(hostContext).inflate(R.layout.pop_bfsconnect_loading, null, false)
            // Tapping the loading area only closes the popup; the connection attempt keeps
            // running.
            loadingContent.findViewById<View>(R.id.ll_loading).setOnClickListener { v ->
                onLoadingClick(v)
            }
            val act = activity
            act?.let {
                val navBarHeight: Int = if (ScreenUtils.hasNavigationBar(it)) ScreenUtils.getNavigationBarHeight(context) else 0
                loadingPopup = PopupWindow(loadingContent, -1, ScreenUtils.getScreenHeight(context) - navBarHeight, true)
                loadingPopup?.isTouchable = true
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    loadingPopup?.isClippingEnabled = false
                }
                loadingPopup?.softInputMode = 16
                loadingPopup?.setBackgroundDrawable(BitmapDrawable())
                loadingPopup?.showAtLocation(it.window.decorView, 48, 0, 0)
            }
        }
    }

    /**
     * Replaces any open close dialog. The exit flag picks close() or popBack() for the confirm
     * button.
     */
    private fun showCloseDialog(exit: Boolean) {
        dismissCloseDialog()
        closeDialog = AppDialog.Builder(context)
            .setCancelLayoutMode(AppDialog.defaultMessageStyle)
            .setTitleVisibility(View.GONE)
            .setMessageText(resources.getString(R.string.bodyfatscale_connect_close_hint))
            .setCancelTextColor(CommonR.color.br_color_00b6ff)
            .setOkTextColor(CommonR.color.br_color_00b6ff)
            .setCancelable(true)
            .setCancelText(resources.getString(CommonR.string.br_cancel))
            .setOkText(resources.getString(CommonR.string.br_sure))
            .setOkClickListener { onCloseConfirmClick(exit, it) }
            .setCancelClickListener { onCancelClick(it) }
            .create()
        closeDialog?.show()
    }

    private fun dismissCloseDialog() {
        closeDialog?.dismiss()
        closeDialog = null
    }

    /**
     * Switches to the error panel, which holds the retry button, and hides the hint and
     * calculating panels.
     */
    private fun showMeasureError() {
        showMessageRes(R.string.bodyfatscale_measurement_error_desc)
        showToastRes(R.string.bodyfatscale_measurement_error_tts)
        mRlCalculate.visibility = View.GONE
        mLlHint.visibility = View.GONE
        mRlError.visibility = View.VISIBLE
    }

    /**
     * Cancels any running animation before loading the JSON file and image folder that
     * JaneAnimEntity gives for the key.
     */
    private fun playCalculateAnimation(animKey: String) {
        val params = JaneAnimEntity(animKey)
        mLavCalculate.cancelAnimation()
        mLavCalculate.setAnimation(params.jsonFileName)
        mLavCalculate.repeatCount = -1
        mLavCalculate.repeatMode = 1
        mLavCalculate.setImageAssetsFolder(params.directoryPath)
        mLavCalculate.playAnimation()
    }

    // Inserts a colon after every two characters and returns null if the result is no valid Bluetooth address
    private fun formatMacAddress(mac: String): String? {
        val sb = StringBuilder()
        val length = mac.length
        // Walks the string in pairs; only the final chunk is appended without a colon, whether it
        // has one or two characters.
        for (i in 0 until length step 2) {
            // Example "ABC" (length 3): i = 0 appends "AB:", then i = 2 fails 4 < 3 and appends
            // "C", giving "AB:C".
            if (i + 2 < length) {
                val substring = mac.substring(i, i + 2)
                sb.append(substring)
                sb.append(":")
            } else if (i < length) {
                val substring = mac.substring(i, length)
                sb.append(substring)
            }
        }
        // The result is upper-cased with the default locale before the address check.
        val mac = sb.toString().uppercase(Locale.getDefault())
        if (!ScaleManager.checkBluetoothAddress(mac)) {
            return null
        }
        return mac
    }

    /**
     * Used for visitors only. It copies the scale result into a BodyRecord, adds reference and
     * control values from userInfo and stores the JSON in reportJson.
     */
    private fun buildReportJson(para: ScaleMeasureResult) {
        val bodyRecord = BodyRecord()
        bodyRecord.fat = para.fat
        bodyRecord.weight = para.weight
        bodyRecord.age = para.age
        bodyRecord.mac = mac
        bodyRecord.bmi = para.bmi
        bodyRecord.bmr = para.bmr
        bodyRecord.bodyAge = para.bodyAge
        bodyRecord.bodyScore = para.bodyScore
        bodyRecord.boneVolume = para.boneVolume
        bodyRecord.height = userInfo?.height
        // The time is taken from the device clock when the record is built, not from the scale.
        bodyRecord.measureTime = System.currentTimeMillis()
        bodyRecord.muscleVolume = para.muscleVolume
        bodyRecord.protein = para.protein
        bodyRecord.resistance = para.resistance
        bodyRecord.skeletalMuscle = para.skeletalMuscle
        bodyRecord.visceralFat = para.visceralFat
        bodyRecord.waterRate = para.waterRate
        bodyRecord.btId = para.userId
        // The reference and control values need height, sex and age, so they stay unset when
        // userInfo is null.
        userInfo?.let { ui ->
            val idealWeight = BodyFatCalculator.getIdealWeight(ui.height.toInt())
            bodyRecord.normalWeight = idealWeight.toFloat()
            bodyRecord.normalFat =
                BodyFatCalculator.getStandardFatRate(ui.sex, ui.age.toInt()).toFloat()
            bodyRecord.normalBmr =
                BodyFatCalculator.getReferenceBMR(ui.sex, ui.age.toInt()).toFloat()

            bodyRecord.weightNoFat = BodyFatCalculator.subtractPercent(para.weight, para.fat).toFloat()
            bodyRecord.smr =
                BodyFatCalculator.percentOf(para.weight, para.skeletalMuscle).toFloat()
            bodyRecord.weightControl =
                BodyFatCalculator.subtract(idealWeight, para.weight)

            bodyRecord.fatControl =
                BodyFatCalculator.getFatDifference(ui.sex, para.fat, ui.age.toInt(), para.weight).toFloat()
            bodyRecord.muscleControl =
                BodyFatCalculator.getMuscleDifference(ui.sex, ui.height.toInt(), para.muscleVolume).toFloat()
        }
        reportJson = Gson().toJson(bodyRecord)
    }

    @SensorsDataInstrumented
    fun onCloseClick2(view: View?) {
        // ClickGuard drops rapid repeat taps; the tracking call below runs either way.
        if (ClickGuard.allowClick()) {
            close()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    fun onRetryClick2(view: View?) {
        if (ClickGuard.allowClick()) {
            showMeasureReady()
            try {
                if (bluetoothDevice == null) {
                    scaleManager?.let { m ->
                        if (m.isConnected && m.connectAddrss == macAddress) {
                            updateScaleUser()
                        } else {
                            if (m.isWorkFlag) {
                                m.stopWork()
                            }
                            m.setMustConnectBlueAddress(macAddress)
                            m.startWork()
                        }
                    }
                } else {
                    scaleManager?.let { m ->
                        if (m.isConnected && !bluetoothDevice?.name.isNullOrEmpty() && m.connectAddrss == bluetoothDevice?.address) { 
                            updateScaleUser()
                        } else {
                            if (m.isWorkFlag) {
                                m.stopWork()
                            }
                            // The manager is pinned to the remembered address only when that
                            // address passes the check; otherwise startWork runs without a new
                            // pinned address.
                            if (ScaleManager.checkBluetoothAddress(bluetoothDevice?.address ?: "")) {
                                m.setMustConnectBlueAddress(bluetoothDevice?.address)
                            }
                            m.startWork()
                        }
                    }
                }
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    fun onLoadingClick(view: View?) {
        loadingPopup?.dismiss()
        loadingPopup = null
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    fun onCloseConfirmClick(exit: Boolean, view: View?) {
        // Hiding the calculating panel first makes later close and back handling skip the
        // confirmation dialog.
        mRlCalculate.visibility = View.GONE
        if (exit) {
            close()
        } else {
            popBack()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    fun onCancelClick(view: View?) {
        // Cancel only records the click; the dialog's own handling closes it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * kotterknife resolves these views lazily on first access, so they must not be touched before
     * the content view exists.
     */
    private val mTvScaleName: TextView by bindView(R.id.tv_measurement_scale_name)

    private val mTvRetry: TextView by bindView(R.id.tv_measurement_retry)

    private val mRlCalculate: RelativeLayout by bindView(R.id.rl_measurement_calculate)

    private val mIvBack: ImageView by bindView(R.id.iv_back)

    private val mLlHint: LinearLayout by bindView(R.id.ll_measurement_hint)

    private val mRlError: RelativeLayout by bindView(R.id.rl_measurement_error)

    private val mLavCalculate: LottieAnimationView by bindView(R.id.lav_measurement_calculate)

    private val mFtvCalculate: FadeInTextView by bindView(R.id.ftv_measurement_calculate_hint2)
}
