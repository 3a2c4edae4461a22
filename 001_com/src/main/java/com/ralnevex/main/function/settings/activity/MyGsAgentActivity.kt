/*
 * Shows the user's business manager and service contact, with actions to call them, open a WeChat
 * QR page, view history or activation info, or change agent. initView wires the click listeners,
 * and initData asks the StarMeetingPresenter to load tips for the last known area code. onResult
 * then redraws the screen from the returned agent status and agent cid. The fields phoneNumber,
 * wechatId and gsPhone are written in onResult and read in onClick, so their buttons do nothing
 * until a result arrives. Without agent info, the screen falls back to a location-permission flow
 * or a city picker, chosen by whether agentCid is empty.
 */
package com.ralnevex.main.function.settings.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.customer.MyAgentInfoResponseEntity as AgentStatus
import com.shared.AppSettingsHelper
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.NetworkUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PermissionConstants
import com.shared.RefreshAgentEvent
import com.ralnevex.insurance.customer.ResultCallback
import com.ralnevex.insurance.customer.StarMeetingPresenter
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.callPhone
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.fragment.ChangeAgentSelectCityDialogFragment
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own presenter callback and click listener. onClick serves the shared listener set in
 * initView, while the change-agent, locate and city views use their own lambdas.
 */
class MyGsAgentActivity : BaseActivity<StarMeetingPresenter>(), ResultCallback, View.OnClickListener {

    private val mTvActivation: TextView? by bindView(R.id.tv_activation)
    private val mRlActivation: RelativeLayout? by bindView(R.id.rl_activation)
    private val mTvHistoryIn: TextView? by bindView(R.id.tv_history_in)
    private val mIvIn: ImageView? by bindView(R.id.iv_in)

    /**
     * Unlike most bound views here, this one has a non-null type, so onResult passes it straight
     * to AvatarLoader.
     */
    private val mIvHead: ImageView by bindView(R.id.iv_head)
    private val mTvName: TextView? by bindView(R.id.tv_name)
    private val mTvPosition: TextView? by bindView(R.id.tv_position)
    private val mTvGsTitle: TextView? by bindView(R.id.tv_gs_title)
    private val mIvSex: ImageView? by bindView(R.id.iv_sex)
    private val mRlPhoneCall: RelativeLayout? by bindView(R.id.rl_phone_call)
    private val mRlWeChat: RelativeLayout? by bindView(R.id.rl_we_chat)
    private val mManagerLayout: ConstraintLayout? by bindView(R.id.manager_container)

    private val mIvLogo: ImageView by bindView(R.id.iv_logo)
    private val mTvGsCall: TextView? by bindView(R.id.tv_gs_call)

    /**
     * Returned from getContentView.
     */
    private val mMain: ScrollView by bindView(R.id.sv_main)

    private val mEnableLocateContainer: View? by bindView(R.id.enable_locate_container)
    private val mEnableLocate: TextView? by bindView(R.id.enable_locate)

    private val mSelectCityContainer: View? by bindView(R.id.select_city_container)
    private val mNoAgentTip: TextView? by bindView(R.id.no_agent_tip)
    private val mSelectCity: TextView? by bindView(R.id.select_city)
    private val mChangeAgent: TextView? by bindView(R.id.change_agent)

    /**
     * Set only in onResult and read in onClick; while a field is null, its click is ignored.
     */
    private var phoneNumber: String? = null
    private var wechatId: String? = null
    private var gsPhone: String? = null

    override fun getLayoutId2(): Int {
        return R.layout.activity_my_gs_agent
    }

    override fun initView() {
        titleBarView.setTitle(R.string.my_business_manager)
        titleBarView.setActionText(getString(R.string.interview_record)) {
            InterviewRecordActivity.start(this@MyGsAgentActivity)
        }

        mTvHistoryIn?.setOnClickListener(this)
        mIvIn?.setOnClickListener(this)
        mRlPhoneCall?.setOnClickListener(this)
        mRlWeChat?.setOnClickListener(this)
        mTvGsCall?.setOnClickListener(this)
        mRlActivation?.setOnClickListener(this)
        // Guarded by ClickGuard.allowClick, so a rejected click starts nothing; false goes
        // straight to ChangeAgentActivity.start.
        mChangeAgent?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                ChangeAgentActivity.start(this@MyGsAgentActivity, false)
            }
        }
    }

    override fun getContentView(): View {
        return mMain
    }

    override fun initData(savedInstanceState: Bundle?) {
        // With a network, tips load for the cached location's adCode, which is null when nothing
        // has been located yet. Without a network, only the loading view is shown and no request
        // is made.
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter?.run {
                val location = LocationHelper.lastLocation
                loadTips(location?.adCode)
            }
        } else {
            showLoading()
        }
    }

    /**
     * Hands this activity, which implements ResultCallback, to the presenter.
     */
    override fun createPresenter(): StarMeetingPresenter? {
        return StarMeetingPresenter(this)
    }


    /**
     * Runs on the main thread for each RefreshAgentEvent delivered to this instance and only asks
     * the presenter to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshAgentEvent) {
        presenter?.refresh()
    }

    override fun onClick(v: View?) {
        // Compares by identity against the bound views; a view that is not listed falls through
        // with no action.
        if (v === mTvHistoryIn || v === mIvIn) {
            ManagerHistoryActivity.start(this)
        } else if (v === mRlPhoneCall) {
            phoneNumber?.let {
                callPhone(it)
            }
        } else if (v === mRlWeChat) {
            wechatId?.let {
                WeChatQrActivity.start(this, it)
            }
        } else if (v === mTvGsCall) {
            gsPhone?.let {
                callPhone(it)
            }
        } else if (v === mRlActivation) {
            ActivationInfoActivity.start(this)
        }
    }

    override fun onResult(agentStatus: AgentStatus?, agentCid: String?) {

        // Only a non-null empty code hides the row. For example, a null agentStatus gives null ==
        // true, which is false, so the row stays visible with null text.
        mRlActivation?.visibility = if (agentStatus?.activateCode?.isEmpty() == true) {
            View.GONE
        } else {
            View.VISIBLE
        }

        mTvActivation?.text = agentStatus?.activateCode

        // Any value other than 0, null included, shows the history entry and its arrow.
        if (agentStatus?.agentRecordStatus == 0) {
            mTvHistoryIn?.visibility = View.GONE
            mIvIn?.visibility = View.GONE
        } else {
            mTvHistoryIn?.visibility = View.VISIBLE
            mIvIn?.visibility = View.VISIBLE
        }


        // Non-null agent info shows the manager card and hides both fallback containers. Otherwise
        // the run block below picks a fallback by agentCid.
        agentStatus?.agentInfo?.let { agentInfo ->
            mManagerLayout?.visibility = View.VISIBLE
            mEnableLocateContainer?.visibility = View.GONE
            mSelectCityContainer?.visibility = View.GONE

            // All three branches give the same default head resource, which serves as both
            // placeholder and error image.
            val resId = when (agentInfo.sex) {
                "M" -> {
                    CommonR.mipmap.br_ic_agent_head_def
                }
                "F" -> {
                    CommonR.mipmap.br_ic_agent_head_def
                }
                else -> {
                    CommonR.mipmap.br_ic_agent_head_def
                }
            }

            AvatarLoader.loadCircleWithPlaceholder(agentInfo.head, resId, resId, mIvHead)
            mTvName?.text = agentInfo.name

            mIvSex?.setBackgroundResource(MainApplication.sexIconMapper.getSexIconRes(agentInfo.sex))
            // Status 0 reads as normal service and any other value, null included, as abnormal;
            // the label is appended to the position in parentheses.
            val serviceStatusText = if (agentInfo.status == 0) "正常" else "异常"
            mTvPosition?.text = "${agentInfo.position}（服务状态：$serviceStatusText）"
            // As with the activation row, a null phone or QR code keeps the row visible; only an
            // empty string hides it.
            mRlPhoneCall?.visibility = if (agentInfo.phone?.isEmpty() == true) View.GONE else View.VISIBLE
            mRlWeChat?.visibility = if (agentInfo.qrCode?.isEmpty() == true) View.GONE else View.VISIBLE

            phoneNumber = agentInfo.phone
            wechatId = agentInfo.qrCode

            // Visibility and enabled state differ. agentChange true gives visible and enabled.
            // agentChange false with direct 0 gives visible but disabled. agentChange false with
            // direct 1 gives hidden, though enabled.
            mChangeAgent?.visibility = if (agentStatus.agentChange == true || agentInfo.direct == 0) View.VISIBLE else View.GONE
            mChangeAgent?.isEnabled = agentStatus.agentChange == true || agentInfo.direct != 0
        } ?: kotlin.run {

            mManagerLayout?.visibility = View.GONE
            // An empty or null cid leads to the location prompt; a non-empty one leads to the city
            // picker.
            if (agentCid.isNullOrEmpty()) {
                mEnableLocateContainer?.visibility = View.VISIBLE
                mSelectCityContainer?.visibility = View.GONE

                updateLocateText()
                mEnableLocate?.setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        // Read before the request so that onDenied can tell a fresh denial from a
                        // case where location had been granted earlier.
                        val hasLocation = AndPermission.hasPermissions(this@MyGsAgentActivity, *PermissionConstants.LocationPermissions.LOCATION)
                        AndPermission.with(this@MyGsAgentActivity)
                                .runtime()
                                .permission(PermissionConstants.LocationPermissions.LOCATION)
                                .onDenied { permissions ->
                                    updateLocateText()
                                    // Opens the app settings instead of a toast only when location
                                    // was not granted before and the denied list is always denied.
                                    if (!hasLocation && AndPermission.hasAlwaysDeniedPermission(this@MyGsAgentActivity, permissions)) {
                                        AppSettingsHelper.openAppSettings(this@MyGsAgentActivity)
                                    } else {
                                        ToastUtil2.showToast(this@MyGsAgentActivity, "无法获取定位")
                                    }
                                }
                                .onGranted {
                                    // The label is refreshed after granting as well as after
                                    // denial, since the permission state may have changed either
                                    // way.
                                    updateLocateText()
                                    // The callback ignores info and reads
                                    // LocationHelper.lastLocation instead. An empty adCode shows a
                                    // retry toast; otherwise tips reload for that area.
                                    LocationHelper.startLocation(this@MyGsAgentActivity, object : LocationHelper.LocationCallback {
                                        override fun onResult(info: LocationInfo?) {
                                            val location = LocationHelper.lastLocation
                                            val adCode = location?.adCode
                                            if (adCode.isNullOrEmpty()) {
                                                // Four characters matches the longer of the two
                                                // labels updateLocateText sets, so the label is
                                                // refreshed only while it shows that one.
                                                if (mEnableLocate?.text?.length == 4) {
                                                    updateLocateText()
                                                }
                                                ToastUtil2.showToast(this@MyGsAgentActivity, "获取定位失败, 请重试")
                                            } else {
                                                presenter?.loadTips(adCode)
                                            }
                                        }
                                    })
                                }
                                .start()
                    }
                }
            } else {
                mEnableLocateContainer?.visibility = View.GONE
                mSelectCityContainer?.visibility = View.VISIBLE
                // haveAgent true enables the picker and attaches a guarded listener that passes
                // agentCid to the dialog. False or null disables it and shows the no-agent tip.
                if (agentStatus?.haveAgent == true) {
                    mSelectCity?.isEnabled = true
                    mNoAgentTip?.visibility = View.GONE
                    mSelectCity?.setOnClickListener {
                        if (ClickGuard.allowClick()) {
                            ChangeAgentSelectCityDialogFragment.show(
                                    this@MyGsAgentActivity,
                                    agentCid
                            )
                        }
                    }
                } else {
                    mSelectCity?.isEnabled = false
                    mNoAgentTip?.visibility = View.VISIBLE
                }
            }
        }

        // Runs whichever branch was taken above, so the service contact is filled even without
        // agent info.
        val servicerInfo = agentStatus?.servicerInfo
        gsPhone = servicerInfo?.phone

        AvatarLoader.loadCircleWithPlaceholder(servicerInfo?.head, R.mipmap.ic_gs_def, R.mipmap.ic_gs_def, mIvLogo)
        mTvGsTitle?.text = servicerInfo?.name
        // A null service phone puts the fixed fallback literal in the label while gsPhone stays
        // null, so tapping it does nothing.
        mTvGsCall?.text = "拨打${servicerInfo?.phone ?: "5550100"}"
    }

    private fun updateLocateText() {
        // Picks the short label when the location permissions are already granted and the prompt
        // label otherwise. It is called on each no-agent result and after every permission answer.
        mEnableLocate?.text = if (AndPermission.hasPermissions(this@MyGsAgentActivity, *PermissionConstants.LocationPermissions.LOCATION)) "定位" else "授权定位"
    }
}
