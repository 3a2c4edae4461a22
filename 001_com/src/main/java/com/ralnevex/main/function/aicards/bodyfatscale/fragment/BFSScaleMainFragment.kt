/*
 * Shows the main body-fat-scale card, which displays the current user's latest measurement and
 * opens the related scale screens. onViewReady reads the user id, scale mac and record id from the
 * arguments and asks BodyFatScalePresenter2 to load the user and device and to sync data. The
 * presenter answers through showDetail, showError and bindPhone, and bindPhone chooses between the
 * empty layout (resetRecordView) and the filled layout (showBodyRecord). A single onClick
 * dispatches every tap to child fragments, the user-management popup or the Bluetooth-gated
 * measurement flow, and userJsonString works as a guest-mode flag along the way. onDestroyView
 * writes the ids back into the arguments, so a recreated view reopens on the same user, scale and
 * record.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.fragment

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralnevex.common.R as CommonR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.activity.AddUserActivity
import com.ralnevex.main.function.aicards.bodyfatscale.widget.ColorfulWithSmallCircleProgressBar
import com.ralnevex.main.function.aicards.bodyfatscale.widget.UserManagerPopupWindowView
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.widget.popwindow.Solve7PopupWindow
import com.ralnevex.widget.risenumber.RiseNumberTextView
import com.google.gson.Gson
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ralnevex.insurance.customer.AddUserEvent
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.BodyFatCalculator
import com.ralnevex.insurance.customer.BodyFatScalePresenter2
import com.ralnevex.insurance.customer.BodyRecord
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogUtils
import org.greenrobot.eventbus.Subscribe
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.NumberUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PermissionConstants
import com.ralnevex.insurance.customer.ScaleEntity
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.UserEntity
import com.ralnevex.insurance.customer.VisitRecordView

import kotterknife.bindView

import org.greenrobot.eventbus.ThreadMode

/**
 * Card fragment that also serves as the presenter's VisitRecordView and as the one click listener
 * for all of its views.
 */
@SensorsDataFragmentTitle(title = "体脂秤")
class BFSScaleMainFragment : BaseJaneCardFragment<BodyFatScalePresenter2>(), VisitRecordView, View.OnClickListener {


    /**
     * The header stays hidden, and selectFragment sets the title and description text instead.
     */
    override fun isShowHeader(): Boolean
        = false

    /**
     * Every card action (more, like, suggest, share) is turned off for this card.
     */
    override fun getCardConfig(): BaseJaneCardFragment.CardConfig = BaseJaneCardFragment.CardConfig(
        hasMore = false,
        canLike = false,
        canSuggest = false,
        canShare = false,
        showShare = false
    )

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim
        = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST

    /**
     * Closing the card pops this fragment off the back stack.
     */
    override fun getOnCloseClick(): () -> Unit = {
        popBack()
    }

    override fun isAnimateOnTransition(): Boolean
        = true

    /**
     * Refresh opens the user info screen for the current scale, and a null mac is passed as an
     * empty string.
     */
    override fun refresh() {
        startFragment(
            BFSUserInfoFragment.newInstance(
                mac = scaleMac ?: ""
            )
        )
    }

    override fun getContentLayoutId(): Int
        = R.layout.fragment_bfsmain

    /**
     * Returning true lets the base fragment take part in EventBus delivery, which onAddUserEvent
     * depends on.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * The presenter gets this fragment as its view and reports results back through showDetail,
     * showError and bindPhone.
     */
    override fun createPresenter(): BodyFatScalePresenter2 {
        return BodyFatScalePresenter2(this)
    }

    /**
     * The card title and description are applied again each time the card is selected, including
     * when it is restored from cache.
     */
    override fun selectFragment(fromCache: Boolean) {
        super.selectFragment(fromCache)
        showTitleRes(R.string.bodyfatscale_title)
        showMessageRes(R.string.bodyfatscale_main_desc)
    }

    /**
     * The views are bound lazily by id, so they can only be used while the fragment's view exists.
     */
    private val mIvBack by bindView<ImageView>(R.id.iv_back)
    private val mLlSetting by bindView<LinearLayout>(R.id.ll_setting)

    private val mRlTop by bindView<RelativeLayout>(R.id.rl_main_top)
    private val mTvScaleName by bindView<TextView>(R.id.tv_scale_name)
    private val mTvUserName by bindView<TextView>(R.id.tv_user_name)
    private val mIvUserName by bindView<ImageView>(R.id.iv_user_name)

    private val mTvUserManager by bindView<TextView>(R.id.tv_user_manager)
    private val mLlWeightChange by bindView<LinearLayout>(R.id.ll_weight_change)
    private val mIvWeightChange by bindView<ImageView>(R.id.iv_weight_change)
    private val mTvWeightChange by bindView<TextView>(R.id.tv_weight_change)
    /**
     * Ring around the weight: it is set to 0 percent in the empty state and animated in the filled
     * state.
     */
    private val mCpbWeight by bindView<ColorfulWithSmallCircleProgressBar>(
        R.id.cpb_weight
    )
    /**
     * Animated number view; showBodyRecord starts it counting up to the recorded weight.
     */
    private val mTvWeight by bindView<RiseNumberTextView>(R.id.tv_weight)
    private val mLlFatChange by bindView<LinearLayout>(R.id.ll_bodyfat_change)
    private val mIvFatChange by bindView<ImageView>(R.id.iv_bodyfat_change)
    private val mTvFatChange by bindView<TextView>(R.id.tv_bodyfat_change)
    private val mTvFat by bindView<TextView>(R.id.tv_bodyfat)
    private val mTvScore by bindView<TextView>(R.id.tv_bodyscore)
    private val mIvWeightLevel by bindView<ImageView>(R.id.iv_weight_level)
    private val mTvFatInfo by bindView<TextView>(R.id.tv_fat_info)
    private val mLlFatAdvice by bindView<LinearLayout>(R.id.ll_fat_advice)
    private val mTvFatResult by bindView<TextView>(R.id.tv_fat_result)
    private val mTvFatContent by bindView<TextView>(R.id.tv_fat_content)
    private val mLlBodyAdvice by bindView<LinearLayout>(R.id.ll_body_advice)
    private val mTvBodyAdviceContent by bindView<TextView>(R.id.tv_body_advice_content)
    private val mRlStatistics by bindView<RelativeLayout>(R.id.rl_body_statistics)
    private val mRlRecord by bindView<RelativeLayout>(R.id.rl_body_record)
    private val mBtMeasurement by bindView<Button>(R.id.bt_scale_measurement)

    /**
     * The stored user shown on screen, set by showError. It supplies the height, sex and age
     * fallbacks in showBodyRecord and the uid for a measurement.
     */
    private var userEntity: UserEntity? = null
    /**
     * Guest-mode flag and payload. It holds the guest user's JSON from onAddUserEvent and is
     * cleared in showError. While it is non-empty, the profile, records and statistics are
     * blocked, and measurement sends this JSON.
     */
    private var userJsonString: String? = null
    /**
     * Set by showDetail; startMeasurement reads its mac and name.
     */
    private var scaleEntity: ScaleEntity? = null
    /**
     * Id of the record on screen. bindPhone clears it when there are no records and showBodyRecord
     * sets it; the report tap does nothing while it is null.
     */
    private var recordId: String? = null
    private var scaleMac: String? = null
    private var appUserId: String? = null
    /**
     * Weight of the record on screen, passed to the measurement screen. It is null in the empty
     * state, so no old weight is sent.
     */
    private var currentWeight: Float? = null

    /** 语音提示：进入页面后仅在第一次展示数据时播报一次 */
    private var ttsPending = true

    /**
     * @param appUserId 本地appUserId
     * @param mac 本地的体脂秤mac地址
     * @param recordId 测量的记录id
     */
    companion object {
        /**
         * Only non-empty values go into the bundle, so onViewReady reads null for any key left
         * out. For example, newInstance(mac = "") writes no "app_scale_mac", and scaleMac starts
         * as null.
         */
        fun newInstance(
            appUserId: String? = "",
            mac: String? = "",
            recordId: String? = ""
        ): BFSScaleMainFragment {
            val fragment = BFSScaleMainFragment()
            val bundle = Bundle()
            if (!appUserId.isNullOrEmpty()) {
                bundle.putString("app_scale_user_id", appUserId)
            }
            if (!mac.isNullOrEmpty()) {
                bundle.putString("app_scale_mac", mac)
            }
            if (!recordId.isNullOrEmpty()) {
                bundle.putString("app_scale_record_id", recordId)
            }
            fragment.arguments = bundle
            return fragment
        }

    }


    /**
     * Before the base teardown, submitVisit copies the current ids into the arguments. When the
     * view is created again, onViewReady then restores the user, scale and record shown last, not
     * the launch values.
     */
    override fun onDestroyView() {
        // 为下次进入重置语音提示
        ttsPending = true
        submitVisit(appUserId, scaleMac, recordId)
        super.onDestroyView()
    }

    /**
     * Being sticky, an event posted while this fragment was not registered (for example while
     * AddUserActivity was on top) is still delivered when it registers. Delivery runs on the main
     * thread, so the views can be touched directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAddUserEvent(event: AddUserEvent) {
        // An empty appUserId marks a guest. The guest's nickname is shown, the guest is serialized
        // into userJsonString, and the record area is reset because a guest has no stored history.
        if (event.appUserId.isNullOrEmpty()) {
            event.GuestUser?.let {
                mTvUserName.text = it.nike
                userJsonString = Gson().toJson(it)
                resetRecordView()
            }
        } else {
            // A stored user is loaded by id through the presenter, which then reports back through
            // the view callbacks.
            presenter?.selectUser(event.appUserId)
        }
    }


    /**
     * Keeps the open popup so that each action callback can dismiss it. The dismiss listener sets
     * it to null again, so no closed window is kept.
     */
    private var userManagerPopup: PopupWindow? = null

    /**
     * 显示用户管理弹窗
     */
    private fun userManagerAction() {
        // Any popup already open is dismissed first, so repeated taps never stack two windows.
        userManagerPopup?.dismiss()

        val userList = presenter?.getAllScaleUsers()
        // No popup opens when there is no current user id or the user list is null or empty.
        val currentAppUserId = appUserId ?: return
        if (userList.isNullOrEmpty()) return
        
        // The context is null once the fragment is detached, and the popup cannot be built without
        // it.
        val ctx = context ?: return
        
        userManagerPopup = createUserManagerPopup(
            context = ctx,
            dropDownView = mTvUserManager,
            dismissListener = PopupWindow.OnDismissListener { userManagerPopup = null },
            selectedUser = { user ->
                presenter?.setScaleUser(user)
                userManagerPopup?.dismiss()
                EventTracker.trackCode(100201)
            },
            deleteUser = { user ->
                confirmDeleteUser(user)
                userManagerPopup?.dismiss()
            },
            addUser = {
                if (!isDetached) {
                    // The add-user screen reports back through the sticky AddUserEvent that
                    // onAddUserEvent handles.
                    val intent = AddUserActivity.createIntent(ctx)
                    startActivity(intent)
                    userManagerPopup?.dismiss()
                    EventTracker.trackCode(100199)
                }
            },
            guestMode = {
                startActivity(AddUserActivity.createIntent(ctx, true))
                userManagerPopup?.dismiss()
                EventTracker.trackCode(100200)
            },
            close = {
                userManagerPopup?.dismiss()
                userManagerPopup = null
            },
            selectAppUId = currentAppUserId,
            list = userList
        )
    }
    
    /**
     * 显示删除用户确认对话框
     *
     * @param user 要删除的用户
     */
    private fun confirmDeleteUser(user: UserEntity) {
        // Confirming calls presenter.switchUser with the user's uid and a flag that is true when
        // that user is the one on screen. Cancelling only records the click.
        AppDialog.Builder(context)
            .setCancelLayoutMode(AppDialog.DEFAULT_MESSAGE_STYLE)
            .setTitleVisibility(View.GONE)
            .setMessageText(resources.getString(R.string.body_fat_scale_delete_user_hint))
            .setCancelTextColor(CommonR.color.br_color_323232)
            .setOkTextColor(CommonR.color.br_color_323232)
            .setCancelable(true)
            .setCancelText(resources.getString(CommonR.string.br_cancel))
            .setOkText(resources.getString(CommonR.string.br_sure))
            // 第二个参数表示删除的是否为当前展示的用户
            .setOkClickListener { p0 ->
                presenter?.switchUser(
                    user.appUid,
                    appUserId == user.appUid
                )
                // The click is reported to the auto-track helper by hand, because the listener is
                // a lambda.
                SensorsDataAutoTrackHelper.trackViewOnClick(p0)

            }
            .setCancelClickListener { p0 ->
                SensorsDataAutoTrackHelper.trackViewOnClick(p0)

            }
            .create().show()
    }

    /**
     * 创建并在 [dropDownView] 下方显示用户管理弹窗
     */
    fun createUserManagerPopup(
        context: Context,
        dropDownView: View,
        dismissListener: PopupWindow.OnDismissListener,
        selectedUser: (UserEntity) -> Unit,
        deleteUser: (UserEntity) -> Unit,
        addUser: () -> Unit,
        guestMode: () -> Unit,
        close: () -> Unit,
        selectAppUId: String,
        list: List<UserEntity>
    ): PopupWindow {
        // The popup content receives the action callbacks, and it is laid out using the bottom
        // edge of the anchor's global visible rect. This way the list starts just below the anchor
        // even though the window covers the whole screen.
        val view = UserManagerPopupWindowView(context, selectedUser, deleteUser, addUser, guestMode, close)
        val rect = Rect()
        dropDownView.getGlobalVisibleRect(rect)
        view.bindUsers(rect.bottom, list, selectAppUId)
        // A full-screen window whose content view handles both the list and the area outside it.
        val window = Solve7PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        // With clipping off, the window may extend past the normal screen bounds, and the
        // transparent ColorDrawable(0) leaves the area outside the list see-through.
        window.isClippingEnabled = false
        window.isTouchable = true
        window.setBackgroundDrawable(ColorDrawable(0))
        window.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        window.setOnDismissListener(dismissListener)
        // The window is shown at the top with zero offsets, because the vertical position comes
        // from rect.bottom inside the view.
        window.showAtLocation(dropDownView, Gravity.TOP, 0, 0)
        return window
    }


    /**
     * The scale from the presenter replaces the mac read from the arguments, and its name fills
     * the header.
     */
    override fun showDetail(scaleEntity: ScaleEntity) {
        scaleMac = scaleEntity.mac
        this.scaleEntity = scaleEntity
        mTvScaleName.text = scaleEntity.name
    }

    /**
     * 判断蓝牙设备有没有打开蓝牙
     *
     * @return true 代表蓝牙打开
     */
    private val isBluetoothEnabled: Boolean
        get() {
            // 设备不支持蓝牙时适配器为 null
            return BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
        }


    /**
     * Missing argument keys give null. When there is no record id, the empty layout is drawn at
     * once, before any presenter result arrives. After that, the user and device are loaded and
     * the scale data is synced.
     */
    override fun onViewReady() {
        super.onViewReady()

        arguments?.let {
            appUserId = it.getString("app_scale_user_id")
            scaleMac = it.getString("app_scale_mac")
            recordId = it.getString("app_scale_record_id")
        }

        if (recordId.isNullOrEmpty()) {
            resetRecordView()
        }
        presenter?.loadUserAndDevice(appUserId, scaleMac)
        presenter?.syncScaleData()
    }

    /**
     * All clickable views share this listener, and onClick tells them apart by view identity.
     */
    override fun initViews() {
        super.initViews()
        mIvBack.setOnClickListener(this)
        mLlSetting.setOnClickListener(this)
        mTvUserName.setOnClickListener(this)
        mTvUserManager.setOnClickListener(this)
        mTvFatInfo.setOnClickListener(this)
        mRlRecord.setOnClickListener(this)
        mRlStatistics.setOnClickListener(this)
        mBtMeasurement.setOnClickListener(this)

        mIvUserName.setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Taps that ClickGuard blocks are still reported to tracking, then ignored.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        v?.let {
            when (it) {
                mIvBack -> {
                    close()
                }
                mLlSetting -> {
                    // Speech output is stopped on the way to the scale settings screen.
                    startFragment(
                        BFSScaleManagerFragment.newInstance(
                            appUserId,
                            scaleMac,
                            startFrom = "start_from_main"
                        )
                    )
                    TtsManager.stop()
                }
                mTvUserName, mIvUserName -> {
                    // The profile screen opens only for a stored user; in guest mode a hint toast
                    // appears instead.
                    if (userJsonString.isNullOrEmpty()) {
                        startFragment(
                            BFSUserInfoFragment.newInstance(
                                appUserId ?: "",
                                scaleMac ?: ""
                            ),
                            false
                        )
                        EventTracker.trackCode(100196)
                    } else {
                        ToastUtil.show(R.string.bodyfatscale_visitor_hint)
                    }
                }
                mTvUserManager -> {
                    userManagerAction()
                }
                mTvFatInfo -> {
                    // The detailed report opens only while a record is on screen.
                    recordId?.let { recordId ->
                        startFragment(
                            BodyMeasurementReportFragment.newInstance(recordId),
                            false
                        )
                        EventTracker.trackCode(100195)
                    }
                }
                mRlRecord -> {
                    if (userJsonString.isNullOrEmpty()) {
                        // This early return skips the tracking call at the end of onClick, so the
                        // click is reported here before returning.
                        appUserId ?: run {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            return
                        }

                        // The !! is needed because appUserId is a mutable property and Kotlin
                        // cannot smart-cast it, even after the null check above.
                        val fragment = AllRecordsFragment
                            .newInstance(appUserId!!)
                        startFragment(fragment, false)
                        EventTracker.trackCode(100198)
                    } else {
                        ToastUtil.show(R.string.bodyfatscale_visitor_hint)
                    }
                }
                mRlStatistics -> {
                    if (userJsonString.isNullOrEmpty()) {
                        appUserId ?: run {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            return
                        }
                        startFragment(
                            WeightFatTrendFragment.newInstance(
                                appUserId!!
                            ),
                            false
                        )
                        EventTracker.trackCode(100197)
                    } else {
                        ToastUtil.show(R.string.bodyfatscale_visitor_hint)
                    }
                }
                mBtMeasurement -> {
                    // From Android 12 (API S) on, the Bluetooth permission group must be granted
                    // at runtime. Older versions start the measurement right away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (AndPermission.hasPermissions(
                                this,
                                PermissionConstants.Group.BLUETOOTH
                            )
                        ) {
                            startMeasurement()
                        } else {
                            AndPermission.with(this)
                                .runtime()
                                .permission(PermissionConstants.Group.BLUETOOTH)
                                .onGranted {
                                    startMeasurement()
                                }
                                .onDenied {
                                    // On denial, a dialog explains the permission and offers
                                    // cancel and go-to-settings buttons. This runs only while an
                                    // activity is attached.
                                    activity?.let { context ->
                                        DialogUtils.showSingleButtonDialog(
                                            context,
                                            context.resources.getString(R.string.body_fat_scale_permission_title),
                                            context.resources.getString(R.string.body_fat_scale_permission_msg),
                                            context.resources.getString(CommonR.string.br_cancel),
                                            context.resources.getString(CommonR.string.br_go_setting)
                                        )
                                    }
                                }
                                .start()
                        }
                    } else {
                        startMeasurement()
                    }
                }
            }
        }
        // Every path that does not return early reaches this one tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)


    }

    /**
     * 提示需要连接蓝牙
     */
    private fun showBluetoothHint() {

        // The cancel button, labelled with the setup text, opens the system Bluetooth settings.
        // The ok button only records the click.
        val builder = AppDialog.Builder(context)
        builder.setCancelLayoutMode(AppDialog.DEFAULT_MESSAGE_STYLE)
            .setTitleVisibility(View.GONE)
            .setMessageText(resources.getString(R.string.bodyfatscale_connect_bluetooth_hint1))
            .setCancelTextColor(CommonR.color.br_color_00b6ff)
            .setMessageTextColor(CommonR.color.br_color_323232)
            .setOkTextColor(CommonR.color.br_color_00b6ff)
            .setCancelable(true)
            .setCancelText(resources.getString(R.string.setup))
            .setOkText(resources.getString(R.string.good))
            .setOkClickListener { p0 ->


                SensorsDataAutoTrackHelper.trackViewOnClick(p0)

            }
            .setCancelClickListener { p0 ->

                Intent(Settings.ACTION_BLUETOOTH_SETTINGS).apply {
                    startActivity(this)
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(p0)

            }
            .create().show()
    }


    /**
     * Both records null gives the empty layout and clears recordId. With only presentRecord, both
     * changes are 0, so the change badges stay hidden. With both records, each value is formatted
     * to one decimal before subtracting, so the change matches the numbers on screen: 70.26 and
     * 69.94 become 70.3 − 69.9 ≈ 0.4. A null presentRecord with a non-null nextRecord matches no
     * branch and leaves the view unchanged.
     */
    override fun bindPhone(presentRecord: BodyRecord?, nextRecord: BodyRecord?) {
        if (presentRecord == null && nextRecord == null) {
            recordId = null
            resetRecordView()
        } else if (presentRecord != null && nextRecord == null) {
            showBodyRecord(
                presentRecord,
                0.0f,
                0.0f
            )
        } else if (presentRecord != null && nextRecord != null) {
            val weightChange =
                NumberUtils.formatFloat(presentRecord.weight, 1)
                    .toFloat() - NumberUtils.formatFloat(nextRecord.weight, 1).toFloat()
            val fatChange =
                NumberUtils.formatFloat(presentRecord.fat, 1)
                    .toFloat() - NumberUtils.formatFloat(nextRecord.fat, 1).toFloat()
            showBodyRecord(
                presentRecord,
                weightChange,
                fatChange
            )

        }
    }

    /**
     * 重置已绑定记录的视图
     */
    private fun resetRecordView() {
        // The spoken-style toast runs at most once per view lifetime. Whichever of resetRecordView
        // and showBodyRecord runs first uses up the flag.
        if (ttsPending) {
            ttsPending = false
            showToastRes(R.string.bodyfatscale_main_empty_tts)
        }
        mLlWeightChange.visibility = View.GONE
        // Dashes, the small text size, the faint a30 ring colour and the short top area together
        // make up the empty layout, and showBodyRecord reverses each of them.
        mTvWeight.text = " - - "

        mLlFatChange.visibility = View.GONE
        mTvFat.text = " - - "

        mIvWeightLevel.visibility = View.GONE
        mTvFatInfo.visibility = View.GONE
        mTvScore.text = " - - "
        mLlFatAdvice.visibility = View.GONE
        mLlBodyAdvice.visibility = View.GONE
        mCpbWeight.setPercent(0f)
        currentWeight = null
        mTvWeight.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                R.dimen.body_fat_scale_main_weight_text_size_small
            ).toFloat()
        )
        mCpbWeight.setmBgColor(
            ContextCompat.getColor(
                MainApplication.application,
                CommonR.color.br_white_a30
            )
        )
        mRlTop.layoutParams.height =
            resources.getDimensionPixelOffset(R.dimen.bfs_scale_main_top_height_small)
    }

    /**
     * 显示记录的UI
     */
    @SuppressLint("SetTextI18n")
    private fun showBodyRecord(bodyRecord: BodyRecord, weightChange: Float, fatChange: Float) {
        // Shares the one-time flag with resetRecordView. Setting recordId here makes the report
        // tap open this record.
        if (ttsPending) {
            ttsPending = false
            showToastRes(R.string.bodyfatscale_main_desc)
        }
        recordId = bodyRecord.appRecordId

        // Changes strictly between −0.1 and 0.1 hide the badge. For example, 0.05 is hidden, 0.4
        // shows an up arrow with "+0.4", and −0.2 shows a down arrow with "-0.2". For negatives
        // the formatter supplies the sign, so only positives get an explicit "+".
        if (weightChange >= 0.1f) {
            mLlWeightChange.visibility = View.VISIBLE
            mIvWeightChange.setBackgroundResource(R.mipmap.ic_bfs_main_up)
            mTvWeightChange.text = "+" + NumberUtils.formatFloat(weightChange, 1)
        } else if (weightChange <= -0.1f) {
            mLlWeightChange.visibility = View.VISIBLE
            mIvWeightChange.setBackgroundResource(R.mipmap.ic_bfs_main_down)
            // 保留负号
            mTvWeightChange.text = NumberUtils.formatFloat(weightChange, 1)
        } else {
            mLlWeightChange.visibility = View.GONE
        }

        if (fatChange >= 0.1f) {
            mLlFatChange.visibility = View.VISIBLE
            mIvFatChange.setBackgroundResource(R.mipmap.ic_bfs_main_up)
            mTvFatChange.text = "+" + NumberUtils.formatFloat(fatChange, 1)
        } else if (fatChange <= -0.1f) {
            mLlFatChange.visibility = View.VISIBLE
            mIvFatChange.setBackgroundResource(R.mipmap.ic_bfs_main_down)
            // 保留负号
            mTvFatChange.text = NumberUtils.formatFloat(fatChange, 1)
        } else {
            mLlFatChange.visibility = View.GONE
        }

        mLlFatAdvice.visibility = View.VISIBLE
        mLlBodyAdvice.visibility = View.VISIBLE
        currentWeight = bodyRecord.weight

        // 体重
        val weight = bodyRecord.weight
        // Weights of 100 or more use the small text size and lighter weights use the big one; for
        // example, 99.9 shows big and 100.0 shows small.
        if (weight >= 100) {
            mTvWeight.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                    R.dimen.body_fat_scale_main_weight_text_size_small
                ).toFloat()
            )
        } else {
            mTvWeight.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                    R.dimen.body_fat_scale_main_weight_text_size_big
                ).toFloat()
            )
        }

        // 体脂率
        mTvFat.text = NumberUtils.formatFloat(bodyRecord.fat, 1)
        // The score comes from plusFiveCapped on bodyScore, and toInt cuts off any fraction before
        // it is shown.
        mTvScore.text =
            BodyFatCalculator.plusFiveCapped(bodyRecord.bodyScore).toInt().toString()
        mTvFatInfo.visibility = View.VISIBLE
        mIvWeightLevel.visibility = View.VISIBLE
        mRlTop.layoutParams.height =
            resources.getDimensionPixelOffset(R.dimen.bfs_scale_main_top_height_big)
        // The user's height, or 110 when no user is loaded, goes to getWeightLevelIcon together
        // with the weight.
        val maxAge = userEntity?.height ?: 110
        mIvWeightLevel.setBackgroundResource(
            BodyFatCalculator.getWeightLevelIcon(
                maxAge,
                weight
            )
        )
        // Missing data falls back to sex "M" and age 18. The age comes from the record first and
        // the user second.
        val gender = userEntity?.sex ?: "M"

        val age = bodyRecord.age ?: userEntity?.age ?: 18 // 默认18岁
        mTvFatResult.text = BodyFatCalculator.getFatLevelDesc(
            gender,
            age,
            bodyRecord.fat
        )

        // This fat level drives the fat advice text, and the body advice below computes the same
        // level again.
        val fatLevel = BodyFatCalculator.getFatRateLevel(
            gender,
            age,
            bodyRecord.fat
        )

        mTvFatContent.text =
            BodyFatCalculator.getFatAdvice(fatLevel, age, gender)
        // The record's height is cut to an int. The body advice combines the weight level, the fat
        // rate level, and the level that getFatPercentLevel gives for muscleVolume.
        val height = bodyRecord.height.toInt() // 身高
        mTvBodyAdviceContent.text = BodyFatCalculator.getBodyAdvice(
            BodyFatCalculator.getWeightLevel(height, weight),
            BodyFatCalculator.getFatRateLevel(gender, age, bodyRecord.fat),
            BodyFatCalculator.getFatPercentLevel(
                gender,
                height,
                bodyRecord.muscleVolume
            ) // 肌肉率等级
        )

        // The brighter a80 ring background marks the filled state, in contrast to a30 in
        // resetRecordView.
        mCpbWeight.setmBgColor(
            ContextCompat.getColor(
                MainApplication.application,
                CommonR.color.br_white_a80
            )
        )
        // The weight counts up to its value, while the ring always animates to 68 percent whatever
        // the weight.
        mTvWeight.setTargetNumber(weight).start()

        mCpbWeight.setPercentWithAnim(68f)
    }


    /**
     * Presenter callback for a stored user. Clearing userJsonString leaves guest mode, and the
     * uid, the entity and the nickname all come from this user.
     */
    override fun showError(userEntity: UserEntity) {
        userJsonString = null
        this.appUserId = userEntity.appUid
        this.userEntity = userEntity
        mTvUserName.text = userEntity.nike
    }

    /**
     * All three keys are written even when null, which replaces the launch values. Nothing happens
     * when arguments is null, and any exception is printed and ignored.
     */
    override fun submitVisit(appUserId: String?, scaleMac: String?, recordId: String?) {
        try {
            arguments?.putString(
                "app_scale_user_id",
                appUserId
            )
            arguments?.putString(
                "app_scale_mac",
                scaleMac
            )
            arguments?.putString(
                "app_scale_record_id",
                recordId
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * When Bluetooth is off, only the hint dialog appears. A stored user needs both scaleEntity
     * and userEntity, or nothing opens, and gets currentWeight passed along. A guest gets possibly
     * empty ids plus the guest JSON.
     */
    private fun startMeasurement() {

        val bluetoothEnabled = isBluetoothEnabled

        if (bluetoothEnabled) {
            if (userJsonString.isNullOrEmpty()) {
                scaleEntity?.let {
                    userEntity?.let { entity ->
                        val fragment = BFSMeasurementFragment.create(
                            entity.appUid,
                            scaleEntity!!.mac, scaleEntity?.name,
                            currentWeight
                        )
                        startFragment(fragment)
                    }
                }

            } else {
                val fragment = BFSMeasurementFragment.create(
                    appUserId ?: "",
                    scaleMac ?: "",
                    scaleEntity?.name,
                    appVisitorUserJson = userJsonString
                )
                startFragment(fragment)
            }

        } else {
            showBluetoothHint()
        }


        // Tracking runs whether or not Bluetooth is on, with "1" for a guest and "0" for a stored
        // user.
        EventTracker.trackEventMap(
            100194,
            mapOf("user" to if (userJsonString.isNullOrEmpty()) "0" else "1")
        )
    }

}
