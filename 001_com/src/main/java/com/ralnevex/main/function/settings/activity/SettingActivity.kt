/*
 * Runs the user settings screen: a profile header and name, rows that open other screens, a
 * version label with an update badge, and switches for the floating window and for step recording.
 * initView wires the listeners, sets the first switch and row states, and adds a scroll listener
 * that fades the title bar; initData then refreshes user data and starts network work. The
 * presenter from createPresenter reports back through the ReportListener callbacks onEvent,
 * onFailure and onNotice, and the methods marked as EventBus subscribers update the header, name
 * and gold row when events arrive. The suppressSwitch flag is shared by all the step switch code
 * so that changes made in code do not start the permission and dialog flow again. Every click
 * passes through onClick, which tests per row for a rapid tap, network and activation, and reports
 * the click to Sensors tracking on each path out.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.StepCounterHelper
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.aicards.healthknowledge.activity.MyHealthCardActivity
import com.ralnevex.main.function.health.expertdoctor.activity.VideoHistoryActivity
import com.ralnevex.main.function.health.healthnews.activity.HealthCollectActivity
import com.ralnevex.main.function.healthdata.activity.HealthDataActivity
import com.ralnevex.main.function.main.service.FloatViewService
import com.ralnevex.main.function.upgrade.service.CheckUpdateService
import com.ralnevex.widget.BrHeaderView
import com.ralnevex.widget.scrollview.ReboundScrollView
import com.ralnevex.widget.switchbutton.SwitchButton
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.CacheCleaner
import com.ralnevex.insurance.customer.CardInfo2
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CountFormatter2
import com.ralnevex.insurance.customer.SettingPresenter as CoursePresenter
import com.evtelin.EventTracker as DataUploadManager
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EventDispatcher
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.LearnPlaceholder
import com.ralnevex.insurance.customer.LocationShareHelper
import com.ralnevex.insurance.customer.LoginStateEvent
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.NameHeadPair
import com.ralnevex.insurance.customer.NetworkUtils2
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PhysiqueTestPlaceholder
import com.shared.RefreshEvent
import com.ralnevex.insurance.customer.ReportListener
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.UpdateCheckManager
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.openUrl
import com.ralnevex.insurance.customer.openWebPage
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindOptionalView
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode
import skin.support.annotation.Skinable

@Skinable
class SettingActivity : BaseActivity<CoursePresenter>(), ReportListener, View.OnClickListener,
    SwitchButton.OnCheckedChangeListener {
    private val mTvName: TextView by bindView(R.id.my_tv_name)    // 昵称
    private val mBrHeader: BrHeaderView by bindView(R.id.bhv_header)
    private val mSettingHead: RelativeLayout by bindView(R.id.ll_setting_head)
    private val mRlMyArchives: RelativeLayout by bindView(R.id.rl_my_archives)
    private val mRlMyKnowledgecard: RelativeLayout by bindView(R.id.rl_setting_health_card)
    private val mRlQrCode: RelativeLayout by bindView(R.id.rl_setting_qr_code)
    private val mRlMyAccount: TextView by bindView(R.id.tv_setting_account)
    private val mRlXTIdentify: RelativeLayout by bindView(R.id.rl_xt_identify)
    private val mRlFontSize: RelativeLayout by bindView(R.id.rl_font_size)
    private val mActivation: RelativeLayout by bindView(R.id.rl_my_activation)
    private val mRlHealthBe: RelativeLayout by bindView(R.id.rl_setting_be)
    private val mSbSwitchFloatstatus: SwitchButton by bindView(R.id.sb_switch_floatstatus)
    private val mSbSwitchSteprecord: SwitchButton by bindView(R.id.sb_switch_steprecord)
    private val mRlMyphoneStepSetting: RelativeLayout by bindView(R.id.rl_myphone_stepsetting)
    private val mRlMyFeedBack: RelativeLayout by bindView(R.id.rl_my_feed_back)
    private val mTvVersion: TextView by bindView(R.id.tv_version)
    private val mIvUpdateBadge: ImageView by bindView(R.id.iv_update_badge)
    private val mPhoneUpdateSetting: RelativeLayout by bindView(R.id.rl_myphone_updatesetting)
    private val mRlMyApplication: RelativeLayout by bindView(R.id.rl_my_application)
    private val mRlMyCollection: RelativeLayout by bindView(R.id.rl_setting_my_collection)
    private val mRlLookRecord: RelativeLayout by bindView(R.id.rl_setting_look_record)
    private val mRlSingOut: RelativeLayout by bindView(R.id.rl_singout)
    private val mScrollView: ReboundScrollView by bindView(R.id.scrollView)
    /**
     * Optional bindings may be null when the layout has no such view, so every use goes through a
     * safe call.
     */
    private val mViewTopBg: View? by bindOptionalView(R.id.view_top_bg)
    private val mTvHealthBe: TextView by bindView(R.id.tv_setting_be)
    private val mRlPermission:RelativeLayout? by bindOptionalView (R.id.rl_permission)
    private val mRlPersonalCollect:RelativeLayout? by bindOptionalView (R.id.rl_personal_information_collect)
    private val mRlPersonalShared:RelativeLayout? by bindOptionalView (R.id.rl_personal_shared)


    /**
     * Header height in pixels, measured in onResume after layout; it stays 0 until that posted
     * measurement runs, and it is the divisor for the title bar alpha.
     */
    private var scrollDistance: Int = 0
    private var suppressSwitch = false // 抑制步数开关切换时的多余事件
    /**
     * Last avatar URL and name shown; refreshUserInfo compares against them so it only rebinds
     * views when the value changed, and the scroll listener uses mobile as the collapsed title.
     */
    private var avatarUrl: String? = null
    private var mobile: String? = null
    private var resumed: Boolean = false

    /**
     * Both are set only by onEvent and decide which opener the application row uses in onClick.
     */
    private var phoneNumber: String? = null
    private var authStatus: Int? = null

    override fun getLayoutId2() = R.layout.activity_setting
    override fun isStatusBarDarkText() = false
    override fun getStatusBarColor() = R.color.color_status_bar

    companion object {
        /**
         * Starts the screen with a bare intent and no extras.
         */
        fun start21(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    /**
     * Repeats the gold row logic from initView, but also makes the row visible again; INVISIBLE
     * keeps its layout space, and a null count leaves the old text in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConfigEvent(event: LearnPlaceholder) {
        if (!ConfigHelper.isGoldBeShown) {
            mRlHealthBe.visibility = View.INVISIBLE
        } else {
            mRlHealthBe.visibility = View.VISIBLE
            val count = CountFormatter2.count
            if (count != null) {
                mTvHealthBe.text = count.toString()
            }
        }
    }
    private fun showStepConfirmDialog(
        context: Context?,
        isTurningOffStep: Boolean,
        isPhoneRecord: Boolean
    ) {
        // Returns without a dialog; a caller that disabled the switch first leaves it disabled.
        if (context == null) return
        // The second argument is true when the switch is being turned off (onCheckedChanged passes
        // !isChecked). A true value shows the alert_step_off text, and confirming stores the
        // opposite value as the step state.
        DialogUtils.showConfirmDialog(
            context,
            message = when {
                // Turning off takes precedence: for isTurningOffStep=false and isPhoneRecord=true
                // the alert_step_on text is chosen, and only when both are false is the no-battery
                // text used.
                isTurningOffStep -> context.getString(R.string.alert_step_off)
                isPhoneRecord -> context.getString(R.string.alert_step_on)
                else -> context.getString(R.string.alert_step_on_no_consume_battery)
            },
            okClickListener = { view ->
                StepCounterHelper.setStepCounterEnabled(!isTurningOffStep)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            },
            onDismissListener = {
                mSbSwitchSteprecord.isEnabled = true
                val isEnabled = StepCounterHelper.isStepCounterSupported()
                if (mSbSwitchSteprecord.isChecked != isEnabled) {
                    // Setting the flag before changing isChecked makes the resulting
                    // onCheckedChanged call only clear the flag, without asking for permission or
                    // showing another dialog.
                    suppressSwitch = true
                    mSbSwitchSteprecord.isChecked = isEnabled
                } else {
                    // The switch already shows the stored state, so that state's side effects
                    // are applied here.
                    setStepRecordEnabled(isEnabled)
                }
            }
        )
    }

    /**
     * Despite the name, this only toggles the update badge; the version label is made visible in
     * both cases. It is driven by the update state observer in initView.
     */
    private fun setHealthCardVisible(visible: Boolean) {
        if (visible)
            mIvUpdateBadge.visibility = View.VISIBLE
        else
            mIvUpdateBadge.visibility = View.GONE
        mTvVersion.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshEvent) {        // 刷新用户数据
        refreshUserInfo()
    }

    /**
     * Brings the switch in line with the stored step state. Called from initView before the
     * listener is registered; with suppressSwitch true, setStepRecordEnabled applies only the side
     * effects. For example, stored true with switch off gives switch on, a location report and a
     * PhysiqueTestPlaceholder post, with no store or tracking call.
     */
    private fun syncStepSwitch() {
        val isStepRecordEnabled = StepCounterHelper.isStepCounterSupported()
        if (mSbSwitchSteprecord.isChecked != isStepRecordEnabled) {
            suppressSwitch = true
            mSbSwitchSteprecord.isChecked = StepCounterHelper.isStepCounterSupported()
            setStepRecordEnabled(isStepRecordEnabled)
            // Cleared right away so that later user toggles go through the full flow.
            suppressSwitch = false
        }
    }

    override fun initView() {
        // Applies the title bar style with the settings title background.
        titleBarView.applyStyle(3, bgDrawable = R.mipmap.bg_setting_title)
        // The sign-out row appears only when ActivationChecker.hasPositiveBalance() is true.
        if (ActivationChecker.hasPositiveBalance()) {
            mRlSingOut.visibility = View.VISIBLE
        } else {
            mRlSingOut.visibility = View.GONE
        }
        // When this helper check is true the whole step row is hidden and the switch is not synced
        // here.
        if (StepCounterHelper.useHuaweiHealth()) {
            mRlMyphoneStepSetting.visibility = View.GONE
        } else {
            mRlMyphoneStepSetting.visibility = View.VISIBLE
            syncStepSwitch()
        }
        // Unlike onConfigEvent, the shown branch never sets VISIBLE, so the row keeps its layout
        // visibility.
        if (!ConfigHelper.isGoldBeShown) {
            mRlHealthBe.visibility = View.INVISIBLE
        } else {
            val count = CountFormatter2.count
            if (count != null) {
                mTvHealthBe.text = count.toString()
            }
        }
        // The presenter may be null, so these calls are skipped in that case; the version text
        // itself is set in onNotice.
        presenter?.onStart()
        mTvName.setOnClickListener(this)
        mBrHeader.setOnClickListener(this)
        mRlMyArchives.setOnClickListener(this)
        mRlMyAccount.setOnClickListener(this)
        mRlXTIdentify.setOnClickListener(this)
        mRlFontSize.setOnClickListener(this)
        mActivation.setOnClickListener(this)
        mRlHealthBe.setOnClickListener(this)
        mRlMyFeedBack.setOnClickListener(this)
        mPhoneUpdateSetting.setOnClickListener(this)
        mRlMyCollection.setOnClickListener(this)
        mRlLookRecord.setOnClickListener(this)
        mRlSingOut.setOnClickListener(this)
        mRlMyApplication.setOnClickListener(this)
        mRlMyKnowledgecard.setOnClickListener(this)
        mRlQrCode.setOnClickListener(this)
        mSbSwitchFloatstatus.setOnCheckedChangeListener(this)
        mSbSwitchSteprecord.setOnCheckedChangeListener(this)
        mRlPermission?.setOnClickListener(this)
        mRlPersonalCollect?.setOnClickListener(this)
        mRlPersonalShared?.setOnClickListener(this)
        presenter?.showVersion()
        // On Android M and later the float switch shows as on only when the stored flag (default
        // true) is set and overlay permission is granted; with the flag true but permission
        // revoked it shows off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mSbSwitchFloatstatus.isChecked =
                SpUtils.getDefault().getBoolean(
                    "is_float_view_open",
                    true
                ) && Settings.canDrawOverlays(this)
        } else {
            mSbSwitchFloatstatus.isChecked =
                SpUtils.getDefault().getBoolean(
                    "is_float_view_open",
                    true
                )
        }
        mScrollView.listener = object : ReboundScrollView.ScrollListener {
            override fun onScrollChanged() {
                if (isFinishing)
                    return
                // Adds the rebound offset so that overscroll counts toward the fade.
                scrollY = mScrollView.scrollY + mScrollView.reboundDistance
                Logger.withTag("SettingActivity").logDebug(
                    "scrollY:${scrollY}real:${mScrollView.scrollY}rebound:${mScrollView.reboundDistance}"
                )
                val alpha: Float
                // Below the x1 dimension, the top background is shown and alpha is the ratio to
                // the header height, e.g. scrollY 0 with a 300px header gives 0; past it, alpha is
                // fixed at 1.
                if (scrollY < resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x1)) {
                    mViewTopBg?.visibility = View.VISIBLE
                    titleBarView.setTitle("")
                    alpha = scrollY.toFloat() / scrollDistance
                } else {
                    mViewTopBg?.visibility = View.GONE
                    // The name appears as the title only past the x64 dimension, and only when
                    // mobile is non-null; between x1 and x64 the title is empty.
                    if (scrollY > resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x64)) {
                        mobile?.let {
                            titleBarView.setTitle(it)
                        }
                    } else {
                        titleBarView.setTitle("")
                    }
                    alpha = 1f
                }
                currentAlpha = alpha
                // only touch the title bar when the alpha actually changed
                if (currentAlpha != lastAlpha) {
                    lastAlpha = currentAlpha
                    titleBarView.setTitleBgAlpha(currentAlpha)
                }
            }

            // Listener-local state: lastAlpha starts at 0, so an initial alpha of 0 does not call
            // setTitleBgAlpha.
            private var scrollY = 0

            private var lastAlpha = 0f

            private var currentAlpha = 0f

        }
        // The badge follows the update state for as long as this activity's lifecycle is active.
        UpdateCheckManager.getUpdateState().observe(this) {
            setHealthCardVisible(it!!)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // User info is refreshed at start only in the positive balance case; otherwise it waits
        // for events or the presenter callback.
        if (ActivationChecker.hasPositiveBalance()) {
            refreshUserInfo()
        }
        if (NetworkUtils2.isNetworkConnected(this)) {
            // The stored last check time is cleared before the update check starts, and then the
            // presenter fetches data; without a network none of this runs and nothing here
            // retries.
            CheckUpdateService.clearLastCheckTime()
            CheckUpdateService.startCheckIfNetworkAvailable(this)
            presenter?.fetchData()
        }
    }

    override fun createPresenter(): CoursePresenter? {
        return CoursePresenter(this)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        // Posted so that the header is measured after layout has given it a height.
        mSettingHead.post { scrollDistance = mSettingHead.height }
        resumed = true
    }

    /**
     * Order: broadcast the login state change, clear all caches, then open the login screen
     * through the main client.
     */
    private fun logout() {
        EventDispatcher.post(LoginStateEvent())
        CacheCleaner.clearAll()
        MainApplication.getMainClient().openLogin(this)
    }

    /**
     * The avatar is rebound only when the head URL changed; a non-image head passes null so the
     * header falls back to uid and name.
     */
    private fun refreshUserInfo() {
        val user = UserManager.currentUser
        if (user.head != avatarUrl) {
            avatarUrl = user.head
            if (user.isHeadUrlImage) {
                mBrHeader.setHeaderUrl(avatarUrl, user.uid, user.name)
            } else {
                mBrHeader.setHeaderUrl(null, user.uid, user.name)
            }
        }
        // An unchanged name skips the whole block, so a phone change alone does not update the
        // label.
        if (user.name != mobile) {
            mobile = user.name
            if (mobile != null && mobile != "") {
                mTvName.text = mobile
            } else {
                // A blank name shows a masked phone: "13812345678" gives "138****5678", "123"
                // gives "123****", "1234" gives "123****1234", and a two-digit phone gives an
                // empty label.
                val mobilePhone = UserManager.currentUser.phone

                if (mobilePhone != null) {
                    val builder = StringBuilder()
                    if (mobilePhone.length > 2) {
                        builder.append(mobilePhone.substring(0, 3))
                            .append("****")
                    }

                    if (mobilePhone.length > 3) {
                        builder.append(
                            mobilePhone.substring(
                                mobilePhone.length - 4,
                                mobilePhone.length
                            )
                        )
                    }
                    mTvName.text = builder.toString()
                }
            }
        }
    }

    /**
     * The application row is shown only for the exact string "true"; any other value, including
     * null, hides it.
     */
    override fun onEvent(isCanClick: String?, phone: String?, authFlag: Int?) {
      phoneNumber = phone
      authStatus = authFlag

        if (isCanClick == "true") {
            mRlMyApplication.visibility = View.VISIBLE
        } else {
            mRlMyApplication.visibility = View.GONE
        }
    }

    /**
     * The location and data side effects always run; storing the state and tracking event 100038
     * (status "0" when on, "1" when off) happen only when suppressSwitch is false.
     */
    private fun setStepRecordEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            LocationShareHelper.reportLocation()
            EventDispatcher.post(PhysiqueTestPlaceholder())
        } else {
            // 清除所有数据
            StepCounterHelper.clearAllData()
            LocationShareHelper.stopLocationSharing()
        }
        if (!suppressSwitch) {
            StepCounterHelper.setStepCounterEnabled(isEnabled)
            val data =
                mapOf(
                    "status" to if (isEnabled) "0" else "1"
                )
            DataUploadManager.trackEventMap(100038, data)
        }
    }

    /**
     * Copies each non-null userInfo field and personalizedRecStatus into the current user, saves
     * it, then rebinds the views. A null response or null userInfo changes nothing, even when
     * personalizedRecStatus is present.
     */
    override fun onFailure(response: CardInfo2?) {
        if (response?.userInfo != null) {
            val user = UserManager.currentUser
            val userInfo = response.userInfo
            userInfo?.apply {
                headImageUrl?.let { user.head = it }
                name?.let { user.name = it }
                sex?.let { user.sex = it }
                birthday?.let { user.birthday = it }
            }
            response.personalizedRecStatus?.let {
                user.mode = it
            }
            UserManager.saveUser()
            refreshUserInfo()
        }
    }

    /**
     * Receives the version text and makes the label visible.
     */
    override fun onNotice(version: String) {
        mTvVersion.text = version
        mTvVersion.visibility = View.VISIBLE
    }

    // OnCheckedChangeListener  SwitchButton开关回调事件
    override fun onCheckedChanged(switchButton: SwitchButton?, isChecked: Boolean) {
        // The full flow runs only for a user toggle on an enabled switch; otherwise the call just
        // clears suppressSwitch, which consumes the flag set before a change made in code.
        if (switchButton == mSbSwitchSteprecord) {
            if (!suppressSwitch && switchButton.isEnabled) {
                // ACTIVITY_RECOGNITION is requested through the application context; all of the
                // handling below runs only once it is granted.
                AndPermission.with(MainApplication.application).runtime()
                    .permission("android.permission.ACTIVITY_RECOGNITION")
                    .onGranted {
                        // Turning on with the sensor present skips the dialog and enables at once;
                        // turning off, or a missing sensor, goes through the confirm dialog with
                        // the switch disabled.
                        val isPhoneRecord = StepCounterHelper.isSensorMissing()
                        if (isPhoneRecord || !isChecked) {
                            // 打消按钮开关事件
                            switchButton.isEnabled = false
                            showStepConfirmDialog(this, !isChecked, isPhoneRecord)
                        } else {
                            setStepRecordEnabled(true)
                        }
                    }.start()
            } else {
                suppressSwitch = false
            }
        } else if (switchButton == mSbSwitchFloatstatus) {
            // 浮窗状态的存储
            SpUtils.getDefault().putBoolean("is_float_view_open", isChecked)
            // Turning on tracks event 100036 with status "0" and asks for overlay permission; the
            // service starts only if the overlay check passes, otherwise a posted change turns the
            // switch back off and a toast explains.
            if (isChecked) {
                val data = HashMap<String, String>()
                data["status"] = "0"
                DataUploadManager.trackEventMap(100036, data)

                AndPermission.with(this).overlay()
                    .onGranted {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(
                                this
                            )
                        ) {
                            FloatViewService.startIfEnabled()
                        } else {
                            mSbSwitchFloatstatus.post { mSbSwitchFloatstatus.isChecked = false }
                            ToastUtils.show(getString(R.string.float_content))
                        }
                    }.start()

            } else {
                // Turning off tracks status "1" and stops the floating window service.
                val data = HashMap<String, String>()
                data["status"] = "1"
                DataUploadManager.trackEventMap(100036, data)
                FloatViewService.stopService2()
            }
        }
    }

    /**
     * The avatar comes from the event but uid and name come from the current user; the label
     * changes only for a non-empty event name, and its background is then cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHeaderUpdateEvent(event: NameHeadPair) {
        val user = UserManager.currentUser
        mBrHeader.setHeaderUrl(event.head, user.uid, user.name)
        if (!TextUtils.isEmpty(event.name)) {
            mTvName.text = event.name
            mTvName.background = null
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Taps rejected by ClickGuard are still reported to tracking before returning.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v) {
            // The header and name only check the network here and open nothing; the click is still
            // tracked at the end.
            mBrHeader, mTvName -> {
                if (!NetworkUtils2.isNetworkConnected(MainApplication.application)) {
                    ToastUtils.showNoNetwork()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
            }
            mRlMyArchives -> {
                if (!NetworkUtils2.isNetworkConnected(MainApplication.application)) {
                    ToastUtils.showNoNetwork()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Tracking code 100032 is sent even when checkActivation() fails and no screen
                // opens.
                if (ActivationChecker.checkActivation()) {
                   startActivity(HealthDataActivity.createIntent(this))
                }
                DataUploadManager.trackCode(100032)
            }
            mRlMyAccount -> {
                if (!NetworkUtils2.isNetworkConnected(MainApplication.application)) {
                    ToastUtils.showNoNetwork()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                DataUploadManager.trackCode(100434)
                SecuritySettingActivity.createIntent(this).run { startActivity(this) }
            }
            mRlMyFeedBack -> {
                if (!NetworkUtils2.isNetworkConnected(MainApplication.application)) {
                    ToastUtils.showNoNetwork()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                DataUploadManager.trackCode(100041)
                    startActivity(FeedbackActivity.createIntent(MainApplication.application))
            }
            mPhoneUpdateSetting -> {
                AboutUsActivity.start(this)
            }

            mRlMyCollection -> {
                // The activation status is checked before the network, so an inactive user sees
                // the activation toast even when offline.
                if (UserManager.currentUser.appActivateStatus == 1) {
                    if (!NetworkUtils2.isNetworkConnected(MainApplication.application)) {
                        ToastUtils.showNoNetwork()
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                        DataUploadManager.trackCode(100039)
                        startActivity(Intent(this, HealthCollectActivity::class.java))
                } else {
                    ToastUtils.show(com.ralnevex.common.R.string.br_app_no_activate_toast_tip)
                }
            }
            // This row has no network check.
            mRlLookRecord -> {
                if (UserManager.currentUser.appActivateStatus == 1) {
                    DataUploadManager.trackCode(100040)
                    startActivity(Intent(this, VideoHistoryActivity::class.java))
                } else {
                    ToastUtils.show(com.ralnevex.common.R.string.br_app_no_activate_toast_tip)
                }
            }

            // Logout runs only from the dialog confirm button, after tracking code 100044.
            mRlSingOut -> {
                val content = resources.getString(R.string.logout_hint)

                val rightText = getString(com.ralnevex.common.R.string.br_exit)
                DialogUtils.showConfirmDialog(
                    this,
                    message = content,
                    btnConfirm = rightText,
                    okClickListener = { view ->
                        DataUploadManager.trackCode(100044)
                        logout()
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                )

            }
            mRlMyApplication -> {
                if (!NetworkUtils2.isNetworkConnected(MainApplication.application)) {
                    ToastUtils.showNoNetwork()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // A null or non-1 authStatus passes phoneNumber to openWebPage, otherwise to
                // openUrl; when phoneNumber is null nothing opens.
                if (authStatus == null || authStatus != 1) {
                    phoneNumber?.let {
                        openWebPage(this, "", it)
                    }
                } else {
                    phoneNumber?.let {
                        openUrl(this, it)
                    }
                }

            }
            mRlMyKnowledgecard -> {
                if (UserManager.currentUser.appActivateStatus == 1) {
                    if (!NetworkUtils2.isNetworkConnected(MainApplication.application)) {
                        ToastUtils.showNoNetwork()
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    // Event 100098 with source "1" is tracked whether or not checkActivation()
                    // opens the card screen.
                    if (ActivationChecker.checkActivation()) {
                        startActivity(MyHealthCardActivity.newIntent(this))
                    }
                    val data = HashMap<String, String>()
                    data["source"] = "1"
                    DataUploadManager.trackEventMap(100098, data)
                } else {
                    ToastUtils.show(com.ralnevex.common.R.string.br_app_no_activate_toast_tip)
                }
            }

            mRlQrCode -> {
                if (UserManager.currentUser.appActivateStatus == 1) {
                    if (!NetworkUtils2.isNetworkConnected(MainApplication.application)) {
                        ToastUtils.showNoNetwork()
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    if (ActivationChecker.checkActivation()) {
                        MyQrCodeActivity.start20(this)
                    }
                } else {
                    ToastUtils.show(com.ralnevex.common.R.string.br_app_no_activate_toast_tip)
                }
            }
            // Needs only a network connection, with no activation check.
            mActivation -> {
                if (!NetworkUtils2.isNetworkConnected(MainApplication.application)) {
                    ToastUtils.showNoNetwork()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                startActivity(Intent(this, MyGsAgentActivity::class.java))
            }
            mRlHealthBe -> {
                if (UserManager.currentUser.appActivateStatus == 1) {
                    if (!NetworkUtils2.isNetworkConnected(MainApplication.application)) {
                        ToastUtils.showNoNetwork()
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                        // Opens OperateActivity with a fixed source label string.
                        OperateActivity.start(this, "设置页面")

                } else {
                    ToastUtils.show(com.ralnevex.common.R.string.br_app_no_activate_toast_tip)
                }
            }
            mRlXTIdentify -> {
                startActivity(Intent(this, XTIdentifyActivity::class.java))
            }
            mRlFontSize -> {
                startActivity(Intent(this, FontSizeActivity::class.java))
            }
            // The rows for these three branches are optional and may be absent from the layout.
            mRlPermission -> {
                    PersonalizeRecActivity.start(this)

            }
            mRlPersonalCollect->{
                    PersonalInformationCollectActivity.start(this)
            }
            mRlPersonalShared->{
                OperateActivity.startWithUrl(this, BrAppInitHelper.getH5ThirdListUrl())
            }

            else -> {

            }
        }

        // Reached by every branch that does not return early; each early return tracks the click
        // itself.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

}
