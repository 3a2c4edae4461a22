/*
 * Runs a body-fat-scale pairing screen through seven page states: instructions, scanning, scan
 * failure, scan success, connecting, connected and connect failure. The Next button and the
 * scanner, connection and Bluetooth-state callbacks change pageState, and each show method
 * rewrites the visibility and text of the views for its state. BlueScan fills foundDevices with
 * devices whose names start with a fixed prefix, and the list shows them. Picking one either
 * reopens a scale already stored in the database or hands its address to ScaleManager. When
 * ScaleManager connects, the screen moves to name entry; a valid name goes to the presenter, and
 * onInputChanged chooses the next fragment from startFrom.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.fragment

import android.animation.ValueAnimator
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogUtils
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.JaneAnimEntity
import com.ralnevex.insurance.customer.Logger
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PermissionConstants
import com.app.DeviceScanPresenter as ScaleConnectPresenter
import com.shared.ScaleListAdapter
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UgcInputView
import com.ralnevex.insurance.customer.UiDispatcher
import com.peldadex.sdks.bases.BlueScan
import com.peldadex.sdks.enums.ProductStyle
import com.peldadex.sdks.interfaces.IBlueStationListener
import com.peldadex.sdks.interfaces.IConnectStationCallback
import com.peldadex.sdks.interfaces.IScanCallback
import com.peldadex.sdks.managers.ScaleManager
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import java.util.Locale
import java.util.regex.Pattern
import kotterknife.bindView

/**
 * pageState holds one of 1 to 7, as listed in its inline comment. Every show method sets it first,
 * and the Next button, close button, back handling and Bluetooth-off listener all branch on it.
 */
@SensorsDataFragmentTitle(title = "体脂秤")
class BFSConnectFragment : BaseJaneCardFragment<ScaleConnectPresenter>(), UgcInputView, View.OnClickListener{
    // ================= 视图绑定 =================
    private val mIvBack by bindView<ImageView>(R.id.iv_back)
    private val mTvTopBigHint by bindView<TextView>(R.id.tv_top_big_hint)
    private val mTvTopSmallHint by bindView<TextView>(R.id.tv_top_small_hint)
    private val mTvBottomHint by bindView<TextView>(R.id.tv_bottom_hint)
    private val mTvNext by bindView<TextView>(R.id.tv_next)
    private val mLlBottomButton by bindView<LinearLayout>(R.id.ll_bottom_button)
    private val mIvScanError by bindView<ImageView>(R.id.iv_scan_error)
    private val mLavScan by bindView<LottieAnimationView>(R.id.lav_scan)
    private val mRvScaleList by bindView<RecyclerView>(R.id.rv_scale_list)
    private val mRlConnectScaleName by bindView<RelativeLayout>(R.id.rl_connect_success)
    private val mEtScaleName by bindView<EditText>(R.id.et_scale_name)

    // ================= 页签状态 =================
    private var pageState = 1; // 1=指导; 2=扫描中; 3=扫描失败; 4=扫描成功; 5=连接中; 6=连接成功; 7=连接失败
    /**
     * Holds each matching device once, in the order it was first seen. It is passed to
     * ScaleListAdapter in onViewReady, and notifyDataSetChanged is called after each addition. It
     * is cleared at the start of every new scan.
     */
    private val foundDevices = mutableListOf<BluetoothDevice>()
    /**
     * Both colours are resolved lazily from the application context. Gray marks the instruction,
     * scanning and failure states; blue marks the scan-success, connecting and connected states.
     */
    private val grayColor by lazy {
        ContextCompat.getColor(
            MainApplication.application,
            CommonR.color.br_color_969696
        )
    }
    private val blueColor by lazy {
        ContextCompat.getColor(
            MainApplication.application,
            CommonR.color.br_color_00b6ff
        )
    }
    override fun getCardConfig() = BaseJaneCardFragment.CardConfig(false, false, false, false, false)
    override fun isShowHeader(): Boolean = isFooterShown
    val showHeader2: Boolean get() = true
    override fun getAnim(): JaneCardHeaderView.JaneCardAnim = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST
    /**
     * While a connection is in progress (state 5), closing asks for confirmation first. In every
     * other state the page pops straight back.
     */
    override fun getOnCloseClick(): (() -> Unit)? = {
        if (pageState == 5) {
            showCloseConfirmDialog()
        } else {
            popBack()
        }
    }


    /**
     * Only STATE_OFF affects the UI. The other three callbacks just log.
     */
    private val bluetoothStateListener = object : IBlueStationListener {


        override fun STATE_OFF() {
            Logger.withTag("BFSConnectFragment").logMessage("Bluetooth status of mobile phone:     Closed")
            // Bluetooth turning off during scanning (2) moves to scan failure. During connecting
            // (5) it moves to connect failure. In the other states the page stays as it is.
            if(pageState == 2)showScanError() else if (pageState == 5) showConnectError()
        }

        override fun STATE_ON() {
            Logger.withTag("BFSConnectFragment").logMessage("Bluetooth status of mobile phone:     Open")
        }

        override fun STATE_TURNING_OFF() {
            Logger.withTag("BFSConnectFragment").logMessage("Bluetooth status of mobile phone:     Closing...")
        }

        override fun STATE_TURNING_ON() {
            Logger.withTag("BFSConnectFragment").logMessage("Bluetooth status of mobile phone:     Opening")
        }

    }

    /**
     * Only onConnected drives the page forward. Connecting and disconnect events are logged and
     * change no state here.
     */
    private val connectCallback = object : IConnectStationCallback {

        override fun onConnected(productStyle: ProductStyle?, device: BluetoothDevice?) {
            Logger.withTag("BFSConnectFragment").logMessage("-----onConnected-----${device?.name}--ScaleAddress=${device?.address} blueName=${productStyle?.blueName}   productName=${productStyle?.productName}")
            //切换到主线程更新UI
            UiDispatcher.post { handleConnectSuccess() }
        }


        override fun onConnecting(productStyle: ProductStyle?, device: BluetoothDevice?) {
            Logger.withTag("BFSConnectFragment").logMessage("-----onConnecting-----${device?.name}--ScaleAddress=${device?.address}")
        }

        // A disconnect after state 6 leaves the connected page and its name field in place.
        override fun onDisConnected(productStyle: ProductStyle?) {
            Logger.withTag("BFSConnectFragment").logMessage("-----onDisConnected-----blueName=${productStyle?.blueName}   productName=${productStyle?.productName}")
        }

    }
    // ================= 其他状态标志 =================
    private var scaleManager: ScaleManager? = null
    /**
     * At most one dialog is referenced at a time. Every show-dialog method calls dismissDialog
     * before building its own.
     */
    private var dialog: AppDialog? = null
    private var scaleListAdapter: ScaleListAdapter? = null
    private var lastWeight: Float? = null
    private var visitorUserJson: String? = null
    private var startFrom: String? = null
    private var scaleMac: String? = null
    private var scaleUserId: String? = null
    private var selectedDevice: BluetoothDevice? = null
    private var blueScan: BlueScan? = null
    private var isFooterShown = false

    companion object {
        /**
         * scaleUserId defaults to an empty string and startFrom to start_from_add_user. startFrom
         * later decides both where onInputChanged navigates and how isChecked2 handles back.
         */
        fun create(
            scaleUserId: String? = "",
            scaleMac: String? = null,
            visitorUserJson: String? = null,
            lastWeight: Float? = null,
            startFrom: String = "start_from_add_user"
        ): BFSConnectFragment {
            val fragment = BFSConnectFragment()
            val args = Bundle()
            args.putString("scale_user_id", scaleUserId)
            args.putString("key_visitor_user_json", visitorUserJson)
            args.putString("key_start_from", startFrom)
            args.putString("key_scale_mac", scaleMac)
            // The weight is written only when non-null, so initViews can tell "no weight" apart
            // from 0f by checking containsKey.
            if (lastWeight != null) {
                args.putFloat("key_scale_last_weight", lastWeight)
            }
            fragment.arguments = args
            return fragment
        }


    }
    /**
     * 是否开启蓝牙
     */
    private val isBluetoothEnabled: Boolean
        get() = BluetoothAdapter.getDefaultAdapter().isEnabled

    /**
     * 初始化ScaleManager
     */
    private fun initScaleManager() {
        // Uses the application context, not the fragment, and attaches both callbacks.
        // onDestroyView stops it, removes the listener and exits it.
        scaleManager = ScaleManager(MainApplication.application)
        scaleManager?.setConnectStationCallback(connectCallback)
        scaleManager?.addBluetoothStationListener(bluetoothStateListener)
    }

    /**
     * 显示扫描成功状态
     */
    private fun showScanSuccessState() {
        // This runs from scanOneDevice only when the first matching device arrives. Later devices
        // only update the count text and the list.
        showMessageRes(R.string.bodyfatscale_connect_scan_success_desc)
        showToastRes(R.string.bodyfatscale_connect_scan_success_tts)
        // Hides the bottom button row, so Next does nothing in state 4; the user moves on by
        // tapping a device in the list.
        pageState = 4
        mIvBack.visibility = View.GONE
        mLlBottomButton.visibility = View.GONE
        mRlConnectScaleName.visibility = View.GONE
        mIvScanError.visibility = View.GONE
        mLavScan.visibility = View.VISIBLE
        mTvTopBigHint.visibility = View.VISIBLE
        mRvScaleList.visibility = View.VISIBLE
        mTvTopSmallHint.text =
            resources.getString(R.string.bodyfatscale_connect_top_small_hint4)
        mTvTopSmallHint.setTextColor(blueColor)
    }

    /**
     * 显示确认名称对话框
     */
    private fun showConfirmNameDialog(mac: String, scaleName: String) {
        dismissDialog()
        // OK does not connect. It passes the stored mac and name to onInputChanged, so an
        // already-added scale skips pairing and goes straight to the next screen.
        dialog = AppDialog.Builder(context)
            .setCancelLayoutMode(AppDialog.defaultCancelLayoutMode)
            .setTitleVisibility(View.GONE)
            .setMessageText(resources.getString(R.string.bodyfatscale_connect_check_hint))
            .setOkTextColor(CommonR.color.br_color_00b6ff)
            .setCancelable(true).setOkText(resources.getString(CommonR.string.br_sure)) // 确定按钮点击事件
            .setOkClickListener { onInputChanged(mac, scaleName) }.create()
        dialog?.show()
    }

    /**
     * 检验名字合法性
     */
    private fun isValidScaleName(name: String): Boolean {
        // Accepts one or more ASCII letters, digits or characters from the common CJK ideograph
        // range, with nothing else. For example, "Scale1" and "体脂秤1" match, while "My Scale"
        // (space) and "" do not.
        val regex = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$"
        val pattern = Pattern.compile(regex)
        return pattern.matcher(name).matches()
    }

    /**
     * 显示关闭确认对话框
     */
    private fun showCloseConfirmDialog() {
        dismissDialog()
        // OK records an analytics code and leaves the page. The cancel listener is empty, so
        // cancel only closes the dialog.
        dialog = AppDialog.Builder(context)
            .setCancelLayoutMode(AppDialog.defaultMessageStyle)
            .setTitleVisibility(View.GONE)
            .setMessageText(resources.getString(R.string.bodyfatscale_connect_close_hint))
            .setCancelTextColor(CommonR.color.br_color_00b6ff)
            .setOkTextColor(CommonR.color.br_color_00b6ff).setCancelable(true)
            .setCancelText(resources.getString(CommonR.string.br_cancel))
            .setOkText(resources.getString(CommonR.string.br_sure)) // 确定按钮点击事件
            .setOkClickListener {
                EventTracker.trackCode(100192)
                popBack()
            }.setCancelClickListener {  }
            .create()
        dialog?.show()
    }

    /**
     * 点击设备事件
     */
    private fun onDeviceSelected(device: BluetoothDevice) {
        // ClickGuard throttles repeated taps, so a fast double tap starts at most one connect or
        // dialog.
        if (!ClickGuard.allowClick()) return
        //如果已经添加过了，则弹出提示
        val scaleBean =
            AnswerDatabase.getDataManager().getScaleByMacAndStatus(
                device.address.replace(":", "").uppercase(
                    Locale.getDefault()
                )
            )
        // Lookup key is the address with colons removed, uppercased. For example,
        // "a1:b2:c3:d4:e5:f6" becomes "A1B2C3D4E5F6". A hit means this scale was added before, so
        // the user confirms it instead of pairing again.
        if (scaleBean != null) {
            val checkMac = scaleBean.mac
            val checkScaleName = scaleBean.name
            showConfirmNameDialog(checkMac, checkScaleName)
        } // 蓝牙是否打开
        else if (isBluetoothEnabled) { //跳转到连接界面
            selectedDevice = device
            connectScale()
        } // 蓝牙没有打开
        else {
            // With Bluetooth off, a tap goes straight to connect failure (state 7), whose Next
            // button returns to the instructions.
            showConnectError()
        }
    }

    /**
     * 开始扫描
     */
    private fun startScanning() {
        // Resets the page to scanning: list hidden, count cleared, scan animation looping.
        pageState = 2
        mIvBack.visibility = View.GONE
        mLlBottomButton.visibility = View.GONE
        mRvScaleList.visibility = View.GONE
        mRlConnectScaleName.visibility = View.GONE
        mIvScanError.visibility = View.GONE
        mTvTopBigHint.visibility = View.VISIBLE
        mLavScan.visibility = View.VISIBLE
        mTvTopBigHint.text =
            resources.getString(R.string.bodyfatscale_connect_top_big_hint2)
        mTvTopSmallHint.text =
            resources.getString(R.string.bodyfatscale_connect_top_small_hint2)
        mTvTopSmallHint.setTextColor(grayColor)
        foundDevices.clear()
        playLottieAnimation("jane_scale_scan")
        // Stops any running ScaleManager work first, so an earlier connection attempt does not
        // carry on while a new scan runs. A failure is only printed, so scanning still proceeds.
        try {
            val manager = scaleManager
            if (manager != null && manager.isWorkFlag()) {
                manager.stopWork()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An existing scanner is stopped before restarting, so each retry begins a fresh scan. If
        // the scanner has been released (null), a new one is built through initBlueScan.
        try {
            val scan = blueScan
            if (scan != null) {
                if (scan.isScaningFlag) {
                    scan.stopScanBluetoothDevices()
                }
                scan.startScanBluetoothDevices()
            } else {
                initBlueScan()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * dismiss对话框
     */
    private fun dismissDialog() {
        // Clearing the reference after dismiss keeps dialog non-null only while a dialog built
        // here may be showing.
        if (dialog != null) {
            dialog?.dismiss()
        }
        dialog = null
    }

    override fun initViews() {
        super.initViews()
        // Arguments are copied into fields here because onInputChanged and isChecked2 pass them on
        // to the next fragment.
        arguments?.let {
            scaleUserId = it.getString("scale_user_id")
            scaleMac = it.getString("key_scale_mac")
            visitorUserJson = it.getString("key_visitor_user_json")
            startFrom = it.getString("key_start_from")
            // When the key is absent, lastWeight stays null.
            lastWeight = if (it.containsKey("key_scale_last_weight")) it.getFloat("key_scale_last_weight") else null
        }
        // Cancels any presenter timeout that may still be pending when the views are set up.
        // connectScale starts a new one.
        presenter?.cancelTimeout()
    }

    override fun onViewReady() {
        super.onViewReady()
        showTitleRes(R.string.bodyfatscale_title)
        showInstructions()
        mIvBack.setOnClickListener(this)
        mTvNext.setOnClickListener(this)
        // The adapter's click lambda routes every list tap through onDeviceSelected.
        scaleListAdapter =
            ScaleListAdapter(foundDevices) { device -> onDeviceSelected(device) }
        mRvScaleList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mRvScaleList.adapter = scaleListAdapter
        // The scanner and ScaleManager are created once the views exist, but nothing scans until
        // the user presses Next in the instructions state.
        initBlueScan()
        initScaleManager()
    }

    /**
     * 显示打开蓝牙的对话框
     */
    private fun showBluetoothHintDialog() {
        dismissDialog()
        // The buttons are reversed from the usual roles. The cancel slot, labelled with the setup
        // string, opens the system Bluetooth settings. The OK slot only closes the dialog, and the
        // page stays in state 1.
        dialog = AppDialog.Builder(context)
            .setCancelLayoutMode(AppDialog.defaultMessageStyle)
            .setTitleVisibility(View.GONE)
            .setMessageText(resources.getString(R.string.bodyfatscale_connect_bluetooth_hint1))
            .setCancelTextColor(CommonR.color.br_color_00b6ff)
            .setOkTextColor(CommonR.color.br_color_00b6ff).setCancelable(true).setCancelText(resources.getString(
                R.string.setup
            )).setOkText(resources.getString(R.string.good)) // 确定按钮点击事件
            .setOkClickListener {
                //仅展示，无任何操作
            }.setCancelClickListener {
                startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            }.create()
        dialog?.show()
    }

    /**
     * 蓝牙连接成功处理
     */
    private fun handleConnectSuccess() {
        // Reached from onConnected through UiDispatcher, or directly from connectScale when
        // ScaleManager is already connected to the selected address.
        dismissDialog()
        pageState = 6
        // Stops the connect timeout started in connectScale, so it no longer counts once the scale
        // is connected.
        presenter?.cancelTimeout()
        mIvBack.visibility = View.GONE
        mRvScaleList.visibility = View.GONE
        showMessageRes(R.string.bodyfatscale_connect_connect_success_desc)
        showToastRes(R.string.bodyfatscale_connect_connect_success_tts)
        mLavScan.cancelAnimation()
        mLavScan.visibility = View.GONE
        mTvTopBigHint.visibility = View.GONE
        mTvBottomHint.visibility = View.GONE
        mIvScanError.visibility = View.GONE
        mLlBottomButton.visibility = View.VISIBLE
        mRlConnectScaleName.visibility = View.VISIBLE
        mTvTopSmallHint.text =
            resources.getString(R.string.bodyfatscale_connect_top_small_hint7)
        mTvNext.text = resources.getString(CommonR.string.br_complete)
        mTvTopSmallHint.setTextColor(blueColor)
        // Pre-fills the name from the last three characters of the colon-free address. For
        // example, "A1:B2:C3:D4:E5:F6" becomes "A1B2C3D4E5F6", and substring(9) gives "5F6", which
        // is put into the name format string.
        if (selectedDevice != null) {
            val address = selectedDevice?.address
            val string = address?.replace(":", "")
            mEtScaleName.setText(
                String.format(
                    resources.getString(R.string.bodyfatscale_connect_scan_scale_name),
                    string?.substring(string.length - 3)
                )
            )
        }
        EventTracker.trackCode(100189)
    }

    /**
     * 初始化蓝牙设备监听
     */
    private fun initBlueScan() {
        // Builds the scanner and its callback but does not start scanning; startScanning does
        // that.
        blueScan = BlueScan(requireContext())
        // Passes 180 * 1000, which is 180000, as the scan length.
        blueScan?.setScanTime(180 * 1000)
        blueScan?.setScanCallback(object : IScanCallback {
            override fun beforeScan() {}
            // Runs when a scan period ends. If the scanner reports it is scanning again, there is
            // nothing to do.
            override fun overScan() {
                if (blueScan?.isScaningFlag == true) {
                    return
                }
                // No match in the whole period leads to scan failure. With matches found, scanning
                // restarts, but only while the page is still scanning (2) or showing results (4).
                // Once connecting has begun (5), it is not restarted.
                if (foundDevices.isEmpty()) {
                    showScanError()
                } else if (pageState == 2 || pageState == 4) {
                    try {
                        //重连或再次扫描
                        blueScan?.startScanBluetoothDevices()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun scanOneDevice(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
                //防空处理
                device ?: return
                // Devices without an advertised name are ignored, as are names without the
                // "lnv_11" prefix (case-sensitive, because ignoreCase is false).
                val deviceName = device.name ?: return

                if (deviceName.startsWith("lnv_11", false)) {
                    // Checked before the add, so the success state is entered exactly once per
                    // scan, on the first matching device.
                    if (foundDevices.isEmpty()) {
                        showScanSuccessState()
                    }
                    // contains relies on BluetoothDevice equality, which compares addresses.
                    // Repeated advertisements from one scale therefore add one row.
                    if (!foundDevices.contains(device)) {
                        foundDevices.add(device)
                        mTvTopBigHint.text = String.format(
                            resources.getString(R.string.bodyfatscale_connect_top_big_hint4),
                            foundDevices.size
                        )
                        scaleListAdapter?.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * State 3: shows the error icon and a Retry button. In onClick, Retry returns to the
     * instructions rather than scanning at once.
     */
    private fun showScanError() {
        pageState = 3
        mIvBack.visibility = View.GONE
        mRvScaleList.visibility = View.GONE
        mRlConnectScaleName.visibility = View.GONE
        showMessageRes(R.string.bodyfatscale_connect_scan_error_desc)
        showToastRes(R.string.bodyfatscale_connect_scan_error_tts)
        mLavScan.cancelAnimation()
        mLavScan.visibility = View.GONE
        mTvTopBigHint.visibility = View.VISIBLE
        mTvBottomHint.visibility = View.VISIBLE
        mIvScanError.visibility = View.VISIBLE
        mLlBottomButton.visibility = View.VISIBLE
        mTvTopBigHint.text =
            resources.getString(R.string.bodyfatscale_connect_top_big_hint3)
        mTvTopSmallHint.text =
            resources.getString(R.string.bodyfatscale_connect_top_small_hint3)
        mTvNext.text = resources.getString(R.string.retry)
        mTvTopSmallHint.setTextColor(grayColor)
        EventTracker.trackCode(100191)
    }

    /**
     * State 1, the starting page and the target of both Retry paths. It is the only state that
     * shows the back arrow and a Next button that starts scanning.
     */
    private fun showInstructions() {
        pageState = 1
        mLavScan.visibility = View.GONE
        mIvScanError.visibility = View.GONE
        mRvScaleList.visibility = View.GONE
        mRlConnectScaleName.visibility = View.GONE
        mTvTopBigHint.visibility = View.VISIBLE
        mTvBottomHint.visibility = View.VISIBLE
        showMessageRes(R.string.bodyfatscale_connect_instructions_desc)
        showToastRes(R.string.bodyfatscale_connect_instructions_tts)
        mTvTopBigHint.text =
            resources.getString(R.string.bodyfatscale_connect_top_big_hint1)
        mTvTopSmallHint.text =
            resources.getString(R.string.bodyfatscale_connect_top_small_hint1)
        mTvBottomHint.text =
            resources.getString(R.string.bodyfatscale_connect_bottom_small_hint1)
        mTvNext.text = resources.getString(R.string.nextstep)
        mIvBack.visibility = View.VISIBLE
        mTvTopSmallHint.setTextColor(grayColor)
        mLlBottomButton.visibility = View.VISIBLE
    }

    /**
     * Called from the confirm-name dialog with the stored mac and name, and also as the
     * UgcInputView callback. Coming from measuring, it opens BFSMeasurementFragment; from anywhere
     * else, it opens BFSScaleMainFragment with the user id and mac only.
     */
    override fun onInputChanged(scaleMac: String, scaleName: String) {
        if (startFrom == "start_from_measure") {
            // Runtime Bluetooth permissions are checked only on Android 12 (S) and later. Older
            // versions go straight to measurement.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // If the permissions are already granted, it navigates at once. Otherwise it
                // requests them; on grant it opens the same measurement screen, and on denial it
                // shows a settings dialog and stays on this page.
                if (AndPermission.hasPermissions(requireContext(), PermissionConstants.Group.bluetoothPermissions)) {
                    startFragment(
                        BFSMeasurementFragment.create(
                            scaleUserId ?: "",
                            scaleMac,
                            scaleName,
                            lastWeight,
                            visitorUserJson
                        )
                    )
                } else {
                    AndPermission.with(this).runtime().permission(PermissionConstants.Group.bluetoothPermissions).onGranted { permissions ->
                        startFragment(BFSMeasurementFragment.create(
                            scaleUserId ?: "",
                            scaleMac,
                            scaleName,
                            lastWeight,
                            visitorUserJson
                        ))
                    }.onDenied { permissions ->
                        activity?.let { context ->
                            DialogUtils.showSingleButtonDialog(
                                context,
                                context.resources.getString(R.string.body_fat_scale_permission_title),
                                context.resources.getString(R.string.body_fat_scale_permission_msg),
                                context.resources.getString(CommonR.string.br_cancel),
                                context.resources.getString(CommonR.string.br_go_setting)
                            )
                        }
                    }.start()
                }
            } else {
                startFragment(
                    BFSMeasurementFragment.create(
                        scaleUserId ?: "",
                        scaleMac,
                        scaleName,
                        lastWeight,
                        visitorUserJson
                    )
                )
            }
        } else {
            // The name passed in is not used on this path.
            startFragment(
                BFSScaleMainFragment.newInstance(
                    scaleUserId ?: "",
                    mac = scaleMac,
                )
            )
        }
    }

    override fun onClick(v: View?) {
        // The same throttle as device taps, so rapid presses of back or Next trigger at most one
        // action.
        if (!ClickGuard.allowClick()) return
        if (v == mIvBack) {
            close()
        } else if (v == mTvNext) {
            when(pageState){
                // Next acts only in states 1, 3, 6 and 7. In states 2, 4 and 5 the bottom row is
                // hidden.
                1 -> {
                    if (isBluetoothEnabled) {
                        startScanning()
                    } else {
                        showBluetoothHintDialog()
                    }
                }
                // Retry after a scan failure goes back to the instructions, so the Bluetooth check
                // in state 1 runs again before the next scan.
                3 -> {
                    //重新扫描
                    showInstructions()
                }
                6 -> {
                    // The name must be non-empty, at most 8 characters and match isValidScaleName.
                    // "Scale123" (8) passes; "Scale1234" (9) and "Scale 1" fail with the second
                    // hint.
                    if (mEtScaleName.text.toString().isEmpty()) {
                        ToastUtil.showToast(R.string.bodyfatscale_connect_save_name_hint1)
                    } else if (mEtScaleName.text.toString().length > 8 || !isValidScaleName(mEtScaleName.text.toString())) {
                        ToastUtil.showToast(R.string.bodyfatscale_connect_save_name_hint2)
                    } else {
                        // A valid name is handed to the presenter together with the device chosen
                        // in onDeviceSelected. The page stays in state 6 until something else
                        // navigates away.
                        if (selectedDevice != null) {
                            presenter?.onDeviceFound(selectedDevice!!,mEtScaleName.text.toString())
                        }
                    }
                }

                // Retry after a connect failure also returns to the instructions, and records an
                // analytics code.
                7 -> {
                    //重新扫描
                    showInstructions()
                    EventTracker.trackCode(100193)
                }
            }
        }
    }


    /**
     * Teardown happens before super.onDestroyView. Scanner and scale manager sit in separate try
     * blocks, so an exception in one does not skip the other. Both fields are set to null.
     */
    override fun onDestroyView() {
        try {
            dismissDialog()
            presenter?.cancelTimeout()
            blueScan?.let {
                it.stopScanBluetoothDevices()
                it.realse()
                it.exitScan()
                it.setScanCallback(null)
                blueScan = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            scaleManager?.let {
                it.stopWork()
                // The listener is removed before exit, so a Bluetooth-off event during teardown
                // does not reach the views.
                it.removeBluetoothStationListener(bluetoothStateListener)
                it.exit()
                scaleManager = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }


    /**
     * State 5: shows the connect animation and starts the presenter timeout. onSubmit, when
     * called, turns this into connect failure.
     */
    private fun connectScale() {
        showMessageRes(R.string.bodyfatscale_connect_connect_desc)
        showToastRes(R.string.bodyfatscale_connect_connect_tts)
        pageState = 5
        mIvBack.visibility = View.GONE
        mLlBottomButton.visibility = View.GONE
        mRvScaleList.visibility = View.GONE
        mIvScanError.visibility = View.GONE
        mTvTopBigHint.visibility = View.VISIBLE
        mLavScan.visibility = View.VISIBLE
        mRlConnectScaleName.visibility = View.GONE
        mTvTopBigHint.text =
            resources.getString(R.string.bodyfatscale_connect_top_big_hint5)
        mTvTopSmallHint.text =
            resources.getString(R.string.bodyfatscale_connect_top_small_hint5)
        mTvTopSmallHint.setTextColor(blueColor)
        playLottieAnimation("jane_scale_connect")
        presenter?.startTimeout()
        try {
            // Scanning is stopped first, so the scanner no longer reports devices while
            // ScaleManager connects.
            if (blueScan?.isScaningFlag == true) {
                blueScan?.stopScanBluetoothDevices()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (selectedDevice != null) {
                scaleManager?.let {
                    // If the manager already holds a connection to this exact address, it goes
                    // straight to success. The return exits connectScale, so startWork is skipped.
                    if (it.isConnected && it.connectAddrss == selectedDevice?.address) {
                        handleConnectSuccess()
                        return
                    }
                    if (it.isWorkFlag) {
                        it.stopWork()
                    }
                    // Restricts the manager to the selected scale's address, then restarts its
                    // work loop, so only that device is connected.
                    it.setMustConnectBlueAddress(selectedDevice?.address)
                    it.startWork()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles back navigation; returning true means this fragment handled it. While connecting, it
     * asks for confirmation. When opened from measuring or main, it opens BFSScaleManagerFragment
     * with the same arguments and startFrom value. Otherwise the base class decides.
     */
    override fun isChecked2(): Boolean {
        if (pageState == 5) {
            showCloseConfirmDialog()
            return true
        } else if (startFrom == "start_from_measure"){
            startFragment(BFSScaleManagerFragment.newInstance(scaleUserId,scaleMac,visitorUserJson,lastWeight,"start_from_measure"))
            return true
        } else if (startFrom == "start_from_main") {
            startFragment(BFSScaleManagerFragment.newInstance(scaleUserId,scaleMac,visitorUserJson,lastWeight,"start_from_main"))
            return true
        } else {
            return super.isChecked2()
        }
    }


    /**
     * State 7: same layout as scan failure, but with connect-specific texts and its own analytics
     * code.
     */
    private fun showConnectError(){
        pageState = 7
        mIvBack.visibility = View.GONE
        mRvScaleList.visibility = View.GONE
        mRlConnectScaleName.visibility = View.GONE
        showMessageRes(R.string.bodyfatscale_connect_connect_error_desc)
        showToastRes(R.string.bodyfatscale_connect_connect_error_tts)
        mLavScan.cancelAnimation()
        mLavScan.visibility = View.GONE
        mTvTopBigHint.visibility = View.VISIBLE
        mTvBottomHint.visibility = View.VISIBLE
        mIvScanError.visibility = View.VISIBLE
        mLlBottomButton.visibility = View.VISIBLE
        mTvTopBigHint.text =
            resources.getString(R.string.bodyfatscale_connect_top_big_hint6)
        mTvTopSmallHint.text =
            resources.getString(R.string.bodyfatscale_connect_top_small_hint6)
        mTvNext.text = resources.getString(R.string.retry)
        mTvTopSmallHint.setTextColor(grayColor)
        EventTracker.trackCode(100190)
    }

    private fun playLottieAnimation(stepKey: String) {
        val anim = JaneAnimEntity(stepKey)
        // The running animation is cancelled before the new file is loaded. It then loops from the
        // start indefinitely until a later state cancels it.
        mLavScan.cancelAnimation()
        mLavScan.setAnimation(anim.jsonFileName)
        mLavScan.repeatCount = ValueAnimator.INFINITE
        mLavScan.repeatMode = ValueAnimator.RESTART
        mLavScan.setImageAssetsFolder(anim.directoryPath)
        mLavScan.playAnimation()
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_bfsconnect

    override fun createPresenter(): ScaleConnectPresenter = ScaleConnectPresenter(this)

    /**
     * Any submit callback is treated as a failed connection and moves the page to state 7.
     */
    override fun onSubmit() {
        showConnectError()
    }
}
