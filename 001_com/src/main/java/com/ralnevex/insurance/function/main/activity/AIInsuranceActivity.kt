/*
 * Runs the agent home screen of the insurance module. It fills the header, counters, coin bubbles,
 * banners and notice bar from an AIUserInfo, and sends taps and deep-link keys on to other
 * screens. A TodayTaskPresenter loads the data and calls back through the override methods here
 * (showStatus, showMoments, showRecords, showDetail, showSummary, showProgress, loadMakeMoney),
 * which feed updateUserInfo and the banner view. The needRefresh flag is set before leaving for a
 * child screen, and onResume consumes it to reload task detail and banners. Popups are queued as
 * ViewTask objects through showDialogTasks, and EventBus subscribers refresh banners, finish the
 * screen or react to team changes.
 */
package com.ralnevex.insurance.function.main.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView

import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.main.MainApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.VersionSwitchHelper
import com.ralnevex.insurance.function.certification.activity.BusinessCardActivity
import com.ralnevex.insurance.function.cloudactivate.activity.ActivateManagerActivity
import com.ralnevex.insurance.function.cloudactivate.activity.CloudActivationActivity
import com.ralnevex.insurance.function.customer.main.activity.CategoryCustomerActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.function.customer.main.activity.ResourceCustomerActivity
import com.ralnevex.insurance.function.customer.main.helper.AgentInviteCloudActivateHelper
import com.ralnevex.insurance.function.customer.main.helper.TotalCustomerHelper
import com.ralnevex.insurance.function.gsask.activity.AskAboutContainerActivity
import com.ralnevex.insurance.function.gsmessage.activity.GSMessageActivity
import com.ralnevex.insurance.function.learn.activity.InsuranceLearnActivity
import com.ralnevex.insurance.function.main.service.SyncConfigService
import com.ralnevex.insurance.function.main.tasks.ClueResultCardDialogTask
import com.ralnevex.insurance.function.main.tasks.GotCoinsDialogTask
import com.ralnevex.insurance.function.main.tasks.HolidayPanelDialogTask
import com.ralnevex.insurance.function.main.tasks.OrderStateDialogTask
import com.ralnevex.insurance.function.main.widget.AiInsurancePopView
import com.ralnevex.insurance.function.main.widget.InsuranceBannerView
import com.ralnevex.insurance.function.main.widget.StarListReminderView
import com.ralnevex.insurance.function.makemoney.activity.ClueResultActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralEmptyActivity
import com.ralnevex.insurance.function.starlist.activity.StarListActivity
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitActivity
import com.ralnevex.lib_dimens.R as DimensR
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.ralnevex.insurance.customer.AIInsuranceTask
import com.ralnevex.insurance.customer.AIUserInfo
import com.ralnevex.insurance.customer.AgentHistoryTask
import com.shared.AiInsuranceFinalTask
import com.ralnevex.insurance.customer.AiInsuranceGuideTask
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.shared.AnimFlagHelper
import com.ralnevex.insurance.customer.AnswerDatabase
import com.shared.BannerEvent
import com.ralnevex.insurance.customer.OneBanner as BannerItem
import com.ralnevex.insurance.customer.BannerList
import com.ralnevex.insurance.customer.ClickChecker
import com.ralnevex.insurance.customer.ClickGuard
import com.common.TeamChangeCancelEvent as CloseTeamDialog
import com.shared.CoinsDesEmployEvent
import com.ralnevex.insurance.customer.CoinsPopEntity
import com.ralnevex.insurance.customer.ContextCompatHelper as ContextUtils
import com.ralnevex.insurance.customer.CountFormatter3
import com.ralnevex.insurance.customer.CustomerReferralResponseEntity
import com.evtelin.EventTracker as DataUploadManager
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.EventBus2
import org.greenrobot.eventbus.Subscribe
import com.shared.FinishIntentEvent
import com.ralnevex.insurance.customer.FrameAnimation
import com.ralnevex.insurance.customer.AIInsuranceEntranceEntity as FunctionBanner
import com.ralnevex.insurance.customer.HealthHouTask
import com.ralnevex.insurance.customer.ImageBinder
import com.ralnevex.insurance.customer.ImageCompressor
import com.ralnevex.insurance.customer.ImageLoader
import com.lantemex.AvatarLoader as ImageLoaderUtils
import com.ralnevex.insurance.customer.InsuranceViewTask
import com.common.TeamChangeEvent as LocalUserInfo
import com.ralnevex.insurance.customer.MakeMoneyDialogTask
import com.ralnevex.insurance.customer.MeetingView2
import com.ralnevex.insurance.customer.NetworkUtils2
import com.shared.RefreshBannerEvent
import com.shared.RefreshTaskEvent
import com.shared.ResumeDialogTask
import com.ralnevex.insurance.customer.ScanVersion
import com.ralnevex.insurance.customer.SharedPrefs
import com.ralnevex.insurance.customer.StatusBarUtils
import com.ralnevex.insurance.customer.TodayTaskCache
import com.ralnevex.insurance.customer.TodayTaskPopupTask
import com.ralnevex.insurance.customer.TodayTaskPresenter
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToolBanners as ToolBanner
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.InsuranceAiPopupTask as UserPopupDialogTask
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.insurance.customer.ViewUtils
import com.shared.toast

import kotterknife.bindOptionalView
import kotterknife.bindView
import kotterknife.bindViews

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.ThreadMode

import splitties.views.inflate

/**
 * The activity implements several callback interfaces itself, so the presenter, the banner view
 * and the click listeners all call back into this one instance. Views are bound lazily by
 * kotterknife, so they resolve only after the layout is set.
 */
class AIInsuranceActivity : BaseActivity<TodayTaskPresenter>(), MeetingView2, View.OnClickListener, InsuranceBannerView.BannerCallback, AgentHistoryTask {
    private val mRlRoot: ConstraintLayout by bindView(R.id.rl_root)
    private val mScrollView: NestedScrollView by bindView(R.id.scrollView)

    private val mIvAiIcon: ImageView by bindView(R.id.iv_ai_icon)
    private val mTvAiName: TextView by bindView(R.id.tv_ai_name)
    /**
     * Views bound with bindOptionalView resolve to null when the id is not in the inflated layout,
     * which is why every use of them goes through a safe call.
     */
    private val mSwitchVersion: View? by bindOptionalView(R.id.switch_version)
    private val mSwitchVersionGoneMargin: View? by bindOptionalView(R.id.switch_version_gone_margin)
    private val mTvAiCompany: TextView by bindView(R.id.tv_ai_company)
    private val mRlUserInfo: RelativeLayout by bindView(R.id.rl_user_info)
    private val mIcCertificationSuccess: LottieAnimationView by bindView(R.id.ic_certification_success)
    private val mRlName: RelativeLayout by bindView(R.id.rl_name)
    private val mHealthInterview: TextView by bindView(R.id.iv_health_interview)
    private val mInsuranceShare: TextView by bindView(R.id.iv_insurance_share)
    private val mGetCustomers: TextView by bindView(R.id.iv_get_customers)
    private val mRankingList: TextView by bindView(R.id.iv_ranking_list)
    private val mReportTip: TextView by bindView(R.id.tv_report_tip)
    private val mLottieHonor: LottieAnimationView by bindView(R.id.lottie_honor)
    private val mLottieHonorClick: View by bindView(R.id.lottie_honor_click)
    private val mLottieMakeMoney: LottieAnimationView by bindView(R.id.lottie_make_money)
    private val mDot: View by bindView(R.id.view_image_dot)
    private val mRlNotice: RelativeLayout by bindView(R.id.rl_notice)
    private val mTvNoticeText: TextView by bindView(R.id.tv_notice_text)
    private val mBannerView: InsuranceBannerView? by bindOptionalView(R.id.bannerView)
    private val mStarListReminderView: StarListReminderView? by bindOptionalView(R.id.slrv)
    private val mIvQrCode: ImageView? by bindOptionalView(R.id.iv_ai_qr_code)
    private val mRlCommon: RelativeLayout? by bindOptionalView(R.id.rl_common)
    private val mRlCoins: RelativeLayout? by bindOptionalView(R.id.rl_coins)
    private val mCoinsCenter: ImageView? by bindOptionalView(R.id.iv_coins_center)
    private val mCoinsDescCoin: ImageView? by bindOptionalView(R.id.coins_desc_coin)
    private val mCoinsDesc: TextView? by bindOptionalView(R.id.coins_desc)
    private val mCoinsDescContainer: View? by bindOptionalView(R.id.coinsDescContainer)
    private val mLlAiHealth: View? by bindOptionalView(R.id.ll_ai_health)
    private val mGuideTarget: View? by bindOptionalView(R.id.ai_health_guide_target)
    /**
     * Five bubble slots in a fixed order; selectPopViews picks a subset of them by index,
     * depending on how many coin records arrive.
     */
    private val mPopsView: List<AiInsurancePopView> by bindViews(
        R.id.pop1, R.id.pop2, R.id.pop3, R.id.pop4, R.id.pop5
    )


    /**
     * 上次加载的头像地址
     */
    private var lastAvatarUrl: String = ""
    /**
     * Name and gender are captured in updateUserInfo and handed to the QR code screen.
     */
    private var userName: String = ""
    private var gender: String = ""
    /**
     * Stores the last non-null starConferenceFlag received in updateUserInfo.
     */
    private var lastTipType: Int = -1
    private var reportUrl: String? = null
    /**
     * Overwritten from statData.shareCount on each user update that reaches the end of
     * updateUserInfo.
     */
    private var functionBannerId: Int? = 0
    /**
     * Lets onResume skip reloading counts and records on the first resume, because initData
     * already triggers the initial loads.
     */
    private var isFirstResume = true

    /**
     * 是否展示金币布局
     */
    private var coinsChecked = false

    /**
     * 页面是否处于前台
     */
    private var isForeground = true

    /**
     * 团队切换任务
     */
    private var teamChangeJob: Job? = null

    /**
     * 是否需要刷新界面
     */
    private var needRefresh = false

    /**
     * 上次按下返回键的时间
     */
    private var lastBackPressTime = 0L

    /**
     * 是否正在退出应用
     */
    private var isExiting = false

    /**
     * While sync is pending, the first press only shows a toast and stores its time, and a second
     * press within 2000 ms falls through to the default back handling. Example: presses at 10000
     * ms and 11500 ms differ by 1500, so the second one exits; a press at 12500 after one at 10000
     * shows the toast again.
     */
    override fun onBackPressed() {
        if (UserManager.isSyncPending()) {
            //如果开启同步，则进入双击退出流程
            val currTime = System.currentTimeMillis()
            if (currTime - lastBackPressTime > 2000) {
                ToastUtils.showToast(resources.getString(R.string.br_m_insurance_double_exit))
                lastBackPressTime = currTime
            } else {
                super.onBackPressed()
            }
        } else {
            // Marking the exit stops showProgress from queuing a today-task popup while the screen
            // is closing.
            isExiting = true
            super.onBackPressed()
        }
    }

    /**
     * The stored user is static, so the last loaded user outlives this instance and can be read
     * from elsewhere through getCurrentUserInfo; openLocalPpt and openShareLink also read it from
     * here rather than from instance fields.
     */
    companion object {
        /**
         * 最近一次加载的用户信息
         */
        private var currentUserInfo: AIUserInfo? = null

        fun getCurrentUserInfo(): AIUserInfo? {
            return currentUserInfo
        }

    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_aiinsurance
    }


    /**
     * The presenter receives this activity as its view, so its results come back through the
     * override methods further down.
     */
    override fun createPresenter(): TodayTaskPresenter {
        return TodayTaskPresenter(this)
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarEnabled(): Boolean {
        return true
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun getStatusBarMode(): Int {
        return 1
    }

    /**
     * The user info header is handed to the base class as the view that takes the status-bar
     * padding in this immersive, transparent-bar setup.
     */
    override fun getStatusBarPaddingView(): View {
        return mRlUserInfo
    }

    /**
     * ClickGuard throttles repeated taps on all these views, and a refused tap is dropped.
     * Branches that open a child screen set needRefresh, so the next onResume reloads task detail
     * and banners.
     */
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) {
            return
        }
        when (v) {
            mSwitchVersion -> {
                AnalyticsTracker.trackEvent("SwitchVersion", mapOf(
                    "button_name" to "切换智能版"
                ))
                VersionSwitchHelper.requireLogin(this, 2)
            }
            mRlName -> {
                openReport()
            }
            mInsuranceShare -> {
                DataUploadManager.trackCode(100132)
                needRefresh = true
                InsuranceVisitActivity.start(this)
            }
            mGetCustomers -> {
                // When offline, the tap shows a network error and opens nothing, and needRefresh
                // is left as it was.
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError()
                    return
                }
                needRefresh = true
                // The customer list opens with the category codes 1 and 2 and a localized title;
                // the health branch below uses code 9 instead.
                CategoryCustomerActivity.start(
                    this,
                    arrayListOf(1, 2),
                    getString(R.string.br_m_insurance_customer_manager_list_wx_title)
                )
            }
            mHealthInterview -> {
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError()
                    return
                }
                needRefresh = true
                CategoryCustomerActivity.start(
                    this,
                    arrayListOf(9),
                    getString(R.string.br_m_insurance_customer_manager_list_health_title)
                )
            }
            mRankingList -> {
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError()
                    return
                }
                needRefresh = true
                StarListActivity.start(this)
            }
            mLottieHonorClick -> {
                DataUploadManager.trackCode(100316)
                loadMakeMoney()
            }
            mReportTip -> {
                DataUploadManager.trackCode(100174)
                QuarterlyReportActivity.start(this)
            }
            mRlNotice -> {
                DataUploadManager.trackCode(100134)
                needRefresh = true
                BusinessCardActivity.start(this)
            }
            mIvQrCode -> {
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError()
                    return
                }
                needRefresh = true
                // The QR screen gets the name, the last loaded avatar URL and the gender captured
                // in updateUserInfo, so it reflects the most recent user update.
                startActivity(AgentQrCodeActivity.createIntent(this, userName, lastAvatarUrl, gender))
            }
            mLlAiHealth -> {
                // After navigating to the health home the screen finishes, so it does not stay on
                // the back stack.
                InsuranceApplication.insuranceClient.navigateHome(this)
                AnalyticsTracker.trackEvent("Return2HealthPage", mapOf(
                    "insurance_version" to "1.0"
                ))
                finish()
            }

        }
    }

    /**
     * Both real new intents and the launch intent (forwarded from initData) pass through here.
     * setIntent makes later getIntent calls return this intent, and the version switch views are
     * re-evaluated against the current multi-insurance flag.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        mSwitchVersion?.isVisible = VersionSwitchHelper.multiInsurance
        mSwitchVersionGoneMargin?.isGone = VersionSwitchHelper.multiInsurance
        val jumpKey = intent?.getStringExtra("key_jump")
        // The jump key is removed as soon as it is read, so handling the same intent again cannot
        // repeat the navigation.
        intent?.removeExtra("key_jump")
        if (jumpKey == null) {
            return
        }
        onJumpKey(jumpKey)
    }

    /**
     * Stops banner rotation, speech and both Lottie animations while the screen is hidden. Setting
     * isForeground to false blocks the today-task popup in showProgress.
     */
    override fun onPause() {
        super.onPause()
        isForeground = false
        mBannerView?.stopTurning2()
        TtsManager.stop()
        mLottieHonor.pauseAnimation()
        mLottieMakeMoney.pauseAnimation()
    }

    /**
     * Mirrors onPause and then handles refreshes. needRefresh, set before visiting a child screen
     * or through setLoading, reloads task detail and banners once and is then cleared; from the
     * second resume on, task counts and recent records are reloaded as well.
     */
    override fun onResume() {
        super.onResume()
        mLottieMakeMoney.resumeAnimation()
        mLottieHonor.resumeAnimation()
        isForeground = true
        mBannerView?.startUserToolTurning()
        // The storage config fetch runs on the IO dispatcher in lifecycleScope, so it is cancelled
        // when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) { BrOssHelper.getTCOssConfig() }
        if (needRefresh) {
            presenter?.loadTaskDetail(2)
            presenter?.loadBanner()
            needRefresh = false
        }
        if (!isFirstResume) {
            presenter?.refreshTaskCounts(false)
            presenter?.loadRecentRecords(true)
        }
        isFirstResume = false
        // The coins dialog task receives the current coinsChecked value, which updateUserInfo sets
        // from whether coin records exist.
        showDialogTasks(GotCoinsDialogTask(this, coinsChecked), ResumeDialogTask)
    }

    /**
     * Focus changes are forwarded to the main client before the default handling runs.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        MainApplication.getMainClient().onWindowFocus(hasFocus)
        super.onWindowFocusChanged(hasFocus)
    }


    /**
     * Attaches this activity as the click listener for the views that onClick handles, and
     * optional views get one only when present. The coin area's views get their own lambdas in
     * bindUserInfo instead.
     */
    override fun initView() {

        titleBar.setTitle(R.string.br_m_insurance_ai_insurance)
        titleBar.applyStyle(1)
        mRlName.setOnClickListener(this)
        mHealthInterview.setOnClickListener(this)
        mInsuranceShare.setOnClickListener(this)
        mGetCustomers.setOnClickListener(this)
        mRankingList.setOnClickListener(this)
        mReportTip.setOnClickListener(this)
        mLottieHonorClick.setOnClickListener(this)
        mRlNotice.setOnClickListener(this)
        mBannerView?.setCallBackListener(this)
        mIvQrCode?.setOnClickListener(this)
        mLlAiHealth?.setOnClickListener(this)
        mSwitchVersion?.isVisible = VersionSwitchHelper.multiInsurance
        mSwitchVersionGoneMargin?.isGone = VersionSwitchHelper.multiInsurance
        mSwitchVersion?.setOnClickListener(this)
        // The scan action is throttled by ClickChecker rather than ClickGuard. Of the two
        // callbacks given to the scanner, the first only marks the screen for a refresh on the
        // next resume, and the second reloads the task overview at once.
        titleBar.setActionIcon(CommonR.mipmap.br_ic_activation_scan_white) {
            if (ClickChecker.canClick()) {
                DataUploadManager.trackCode(100371)
                InsuranceApplication.insuranceClient.startToolScan(
                    this,
                    null,
                    {
                        needRefresh = true
                    },
                    {
                        presenter?.loadTaskOverview()
                    }
                )
            }
        }
        if (UserManager.isSyncPending()) {
            //开启同步时隐藏标题栏部分视图
            titleBar.hideNewViews()
        }
    }

    /**
     * Uses the user data carried by the launch intent when present; otherwise it asks the
     * presenter for recent records. The dialog tasks are queued in the order listed, and the task
     * controller decides when each one appears.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val userInfo = intent.getParcelableExtra<AIUserInfo>("user_data")
        if (userInfo == null) {
            presenter?.loadRecentRecords(false)
        } else {
            updateUserInfo(userInfo)
        }
        // The task overview load and presenter init run whether or not the intent carried user
        // data.
        presenter?.loadTaskOverview()
        presenter?.onInit()
        showDialogTasks(
            AIInsuranceTask(),
            //节日面板任务
            HolidayPanelDialogTask(),
            ClueResultCardDialogTask(),
            HealthHouTask(),
            MakeMoneyDialogTask(this),
            OrderStateDialogTask(),
            AiInsuranceGuideTask(mGuideTarget, mGuideTarget, 1),
            InsuranceViewTask(),
            AiInsuranceFinalTask()
        )
        TotalCustomerHelper.getServerTotalCustomer()
        //处理外部传进来的链接
        onNewIntent(intent)
        AgentInviteCloudActivateHelper.queryInviteStatus()
        //启动同步配置
        SyncConfigService.startQueryInsuranceCommon(this@AIInsuranceActivity)
    }

    /**
     * A null response still reaches the reminder view, as null award banner data.
     */
    override fun showSummary(response: BannerList?) {
        mStarListReminderView?.setData(lifecycleScope, response?.awardBanner)
    }

    /**
     * Tool banners and activity banners go to separate bind methods of the same banner view, with
     * this activity as the callback.
     */
    override fun showMoments(list: List<ToolBanner>) {
        mBannerView?.bindUserTools(list, this)
    }

    override fun showRecords(list: List<BannerItem>) {
        mBannerView?.bindActivityBanners(list, this)
    }

    override fun showDetail(banner: FunctionBanner) {
        if (banner != null) {
            mBannerView?.setFunctionBanner(banner)
        }
    }


    /**
     * 绑定金币布局数据
     */
    private fun bindUserInfo(userInfo: AIUserInfo) {
        mCoinsCenter?.let { iv ->
            ImageBinder.loadImage(
                iv,
                userInfo.image,
                R.mipmap.br_m_insurance_bg_aiinsurance_coins_center
            )
        }
        // The small coin icon is shown only when textImg is non-empty.
        mCoinsDescCoin?.isVisible = !userInfo.textImg.isNullOrEmpty()
        mCoinsDescCoin?.let { iv ->
            ImageBinder.loadImage(iv, userInfo.textImg,
                R.mipmap.br_m_insurance_ic_aiinaurance_coins_desc_coin)
        }
        val aiDesc = userInfo.subText.orEmpty()
        //用 & 包裹的数字放大显示
        val match = Regex("&[0-9]+&").find(aiDesc)
        mCoinsDesc?.text = if (match == null) {
            aiDesc
        } else {
            buildSpannedString {
                append(aiDesc.substring(0, match.range.first))
                inSpans(AbsoluteSizeSpan(resources.getDimension(DimensR.dimen.x30).toInt())) {
                    append(aiDesc.substring(match.range.first + 1, match.range.last))
                }
                append(aiDesc.substring(match.range.last + 1))
            }
        }
        // All five bubbles are hidden first, so slots left over from an earlier, longer record
        // list do not stay visible.
        for (pop in mPopsView) {
            pop.isVisible = false
        }
        // Both the centre image and the description container open the same detail URL through
        // openShareLink.
        mCoinsCenter?.setOnClickListener {
            if (!ClickGuard.allowClick()) {
                return@setOnClickListener
            }
            openShareLink()
        }
        mCoinsDescContainer?.setOnClickListener {
            if (!ClickGuard.allowClick()) {
                return@setOnClickListener
            }
            openShareLink()
        }
        // Each chosen slot is paired with the record at the same index, and records beyond the
        // number of slots are ignored. Example: three records fill slots 0, 2 and 4; six records
        // fill all five slots and the sixth is dropped.
        for ((index, pop) in selectPopViews(userInfo.records).withIndex()) {
            userInfo.records?.getOrNull(index)?.let { entity ->
                pop.setData(entity)
                pop.isVisible = true
                pop.setOnClickListener {
                    if (!ClickGuard.allowClick()) {
                        return@setOnClickListener
                    }
                    handlePopClick(entity)
                }
            }
        }

    }

    /**
     * jumpType "1" and "2" take precedence over jumpUrl. A non-empty jumpUrl is opened only when
     * neither matches, and otherwise the shared detail link is opened.
     */
    private fun handlePopClick(entity: CoinsPopEntity) {
        if(entity.jumpType == "1"){
            InsuranceVisitActivity.start(this)
        } else if(entity.jumpType == "2"){
            ContextUtils.startActivityIfReady(this, CustomerManageActivity.createIntent(this))
        }else if(!entity.jumpUrl.isNullOrEmpty()){
            UrlRouter.openUrl(this, entity.jumpUrl)
        }else{
            openShareLink()
        }
    }

    /**
     * 选择Pop的View
     */
    private fun selectPopViews(popList: List<CoinsPopEntity>?): List<AiInsurancePopView> {
        // Slot choice by record count: one record (or a null list) gives no bubble, two use slots
        // 1 and 3, three use 0, 2 and 4, four leave out only the middle slot 2, and any other
        // count returns all five.
        return when (popList?.size) {
            1, null -> emptyList()
            2 -> listOf(mPopsView[1], mPopsView[3])
            3 -> listOf(mPopsView[0], mPopsView[2], mPopsView[4])
            4 -> listOf(mPopsView[0], mPopsView[1], mPopsView[3], mPopsView[4])
            else -> mPopsView
        }
    }

    /**
     * 加载用户信息
     */
    @SuppressLint("StaticFieldLeak")
    private fun updateUserInfo(userInfo: AIUserInfo) {
        // The health entry is shown only while sync is pending.
        mLlAiHealth?.isVisible = UserManager.isSyncPending()
        //保存数据
        currentUserInfo = userInfo
        mTvAiName.text = userInfo.name
        userName = userInfo.name ?: ""
        // Gender defaults to "F" when the server omits it, and that default is what the QR screen
        // receives.
        gender = userInfo.sex ?: "F"
        this.reportUrl = userInfo.userInfoUrl
        // A changed avatar URL triggers a reload. When an earlier avatar exists, it is decoded in
        // the background at the x124 size and passed as both drawables for the new load, so the
        // old face stays visible while the new one arrives. The first avatar loads directly.
        if (userInfo.head != lastAvatarUrl) {
            if (lastAvatarUrl.isNotEmpty()) {
                //以旧头像作为占位图加载新头像
                object : AsyncTask<String, Int, Bitmap?>() {
                    override fun doInBackground(vararg params: String?): Bitmap? {
                        // The isFinishing checks skip the decode and any view update once the
                        // activity is finishing.
                        if (isFinishing) {
                            return null
                        }
                        return ImageLoaderUtils.loadBitmapSync(
                            params[0], resources.getDimensionPixelSize(DimensR.dimen.x124),
                            resources.getDimensionPixelSize(DimensR.dimen.x124)
                        )
                    }

                    override fun onPostExecute(result: Bitmap?) {
                        if (isFinishing) {
                            return
                        }
                        if (result != null) {
                            val drawable = BitmapDrawable(
                                resources,
                                ImageCompressor.compress(result)
                            )
                            ImageLoaderUtils.loadCircleWithDrawables(
                                userInfo.head,
                                drawable,
                                drawable,
                                mIvAiIcon
                            )
                        } else {
                            // If the old bitmap could not be decoded, the new avatar loads through
                            // the plain avatar loader, with sex passed along.
                            ImageLoader.loadAvatar(mIvAiIcon, userInfo.head, userInfo.sex)
                        }
                    }
                }.execute(lastAvatarUrl)
            } else {
                ImageLoader.loadAvatar(mIvAiIcon, userInfo.head, userInfo.sex)
            }
            // lastAvatarUrl is updated immediately, before the background task completes, so the
            // next comparison already uses the new URL.
            lastAvatarUrl = userInfo.head.toString()
        } else {
            // With an unchanged URL, the image is reloaded only when that URL is null or empty; an
            // unchanged non-empty URL keeps the current image.
            if (userInfo.head.isNullOrEmpty()) {
                ImageLoader.loadAvatar(mIvAiIcon, userInfo.head, userInfo.sex)
            }
        }
        mTvAiCompany.text = userInfo.team
        // With no coin records, the plain counters layout is used: coinsChecked is false, the
        // counters are shown and the coin area is hidden. Otherwise the coin layout is bound and
        // coinsChecked becomes true.
        if (userInfo.records.isNullOrEmpty()) {
            coinsChecked = false
            mRlCommon?.isVisible = true
            mRlCoins?.isVisible = false
            val seasonProgress = userInfo.seasonProgress
            // Each counter needs its value. If seasonProgress or any count is null, the elvis
            // return exits updateUserInfo there, so the dot, banner id, popup dialogs,
            // certification animation, tips and notice below are not updated on this call.
            mHealthInterview.text =
                getString(R.string.br_m_insurance_ai_health_interview, seasonProgress?.interviewCount?.let {
                    CountFormatter3.format(
                        it
                    )
                } ?: return)
            mInsuranceShare.text =
                getString(R.string.br_m_insurance_ai_health_share, seasonProgress.shareCount?.let {
                    CountFormatter3.format(
                        it
                    )
                } ?: return)
            mGetCustomers.text =
                getString(R.string.br_m_insurance_ai_health_get, seasonProgress.getCount?.let {
                    CountFormatter3.format(
                        it
                    )
                } ?: return)
            // A rank equal to the localized no-ranking text is shown as that text. Any other rank
            // is parsed as an integer and formatted, so "12" is shown through
            // CountFormatter3.format(12).
            if (seasonProgress.rankNo == getString(R.string.br_m_insurance_ai_no_ranking)) {
                mRankingList.text = getString(R.string.br_m_insurance_ai_no_ranking)
            } else {
                mRankingList.text =
                    getString(R.string.br_m_insurance_ai_health_ranking, seasonProgress.rankNo?.let {
                        CountFormatter3.format(
                            Integer.parseInt(
                                it
                            )
                        )
                    } ?: return)
            }
        } else {
            coinsChecked = true
            mRlCommon?.isVisible = false
            mRlCoins?.isVisible = true
            bindUserInfo(userInfo)
        }
        // The dot shows exactly when there is no birthday reminder URL.
        mDot.isVisible = userInfo.birthdayRemindUrl.isNullOrEmpty()
        functionBannerId = userInfo.statData?.shareCount
        // Posting to the view's message queue defers queuing these popup tasks until the main
        // thread's current work finishes, and the coins task gets the coinsChecked value just set
        // above.
        mLlAiHealth?.post {
            showDialogTasks(UserPopupDialogTask(userInfo.modifyDialog), GotCoinsDialogTask(this, coinsChecked))
        }
        // Flag 1 reveals and plays the certification animation; other values leave that view as it
        // was. Any non-null flag is stored in lastTipType.
        userInfo.starConferenceFlag?.let {
            if (it == 1) {
                mIcCertificationSuccess.isVisible = true
                mIcCertificationSuccess.playAnimation()
            }
            lastTipType = it
        }
        // A tips value of 1 shows the server message as a toast.
        userInfo.tips?.let {
            if (it == 1) {
                ToastUtils.showMessage(userInfo.msg)
            }
        }
        userInfo.showNotice?.let {
            // A null `showNotice` leaves the notice bar's visibility and text as they were.
            mRlNotice.isVisible = it
            mTvNoticeText.text = userInfo.noticeContent ?: ""
        }
    }

    /**
     * 打开用户详情
     */
    private fun openReport() {
        // needRefresh is set even when reportUrl is null and nothing opens.
        DataUploadManager.trackCode(100134)
        needRefresh = true
        reportUrl?.let {
            UrlRouter.openUrl(this, it)
        }
    }

    /**
     * 跳转到消息中心
     */
    fun openMessage() {
        DataUploadManager.trackCode(100131)
        needRefresh = true
        GSMessageActivity.start(this)
    }

    /**
     * 打开背景图链接
     */
    fun openLocalPpt() {
        // needRefresh is set before the URL check, so it is set even when nothing opens. The URL
        // comes from the shared static user info, and it opens only when the device is connected;
        // otherwise a network error toast is shown.
        needRefresh = true
        currentUserInfo?.birthdayRemindUrl.let {
            if (it.isNullOrEmpty()) {
                return
            }
            if (NetworkUtils2.isNetworkConnected(BrBaseModuleApplication.instance)) {
                UrlRouter.openUrl(this, it)
            } else {
                ToastUtils.showNetworkError()
            }
        }
    }

    /**
     * 打开问一问
     */
    fun openAskAbout() {
        // A BannerEvent is posted first. When multiple insurance versions are enabled, the ask
        // screen is reached through the version login flow with the AI_ask key; otherwise it opens
        // directly.
        EventBus2.getInstance().post(BannerEvent())
        if (VersionSwitchHelper.multiInsurance) {
            VersionSwitchHelper.requireLogin(this, 2, "AI_ask")
        } else {
            AskAboutContainerActivity.start(this)
        }
    }

    /**
     * 显示客户转介绍动画，每天只播放一次
     */
    private fun showCustomerReferralAnim() {
        // The animation plays at most once per day: today's formatted date is compared with the
        // stored one. If it already played today, a non-cancellable loading indicator is shown
        // instead and the flag is set right away.
        if (DateFormatUtils.formatNow(DateFormatUtils.date.get()) == SharedPrefs.getDefault()
            .getString("sp_customer_referral_anim_date", "")
        ) {
            showLoading(cancelOnBack = false)
            AnimFlagHelper.setFlag(true)
        } else {
            // The animation layout is inflated and added on top of the root. Its start callback
            // makes the status bar transparent and scrolls the page back to the top.
            val view = mRlRoot.inflate<View>(R.layout.br_m_insurance_view_customer_referral_anim)
            mRlRoot.addView(view)

            val animView = view.findViewById<ImageView>(R.id.animView)

            FrameAnimation.loadAndAnimate(
                R.drawable.br_m_insurance_anim_customer_referral,
                animView,
                {
                    StatusBarUtils.setStatusBar(this, android.R.color.transparent, false)
                    mScrollView.scrollTo(0, 0)
                }
            ) {
                //动画播放完毕后移除动画布局并恢复状态栏
                ViewUtils.removeSelf(view)
                StatusBarUtils.setStatusBar(this, getStatusBarColor(), isStatusBarDarkText())
                // The flag is set only after the overlay is removed and the status bar restored,
                // and the date is stored last, so the animation counts as played only once it has
                // finished.
                AnimFlagHelper.setFlag(true)
                //更新日期
                SharedPrefs.getDefault()
                    .putString(
                        "sp_customer_referral_anim_date",
                        DateFormatUtils.formatNow(DateFormatUtils.date.get())
                    )
            }
        }
    }

    /**
     * 刷新Banner
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshBanner(refreshBannerEvent: RefreshBannerEvent) {
        // Re-renders the banner adapter when any part of the app posts a RefreshBannerEvent.
        mBannerView?.refreshAdapter()
    }

    /**
     * 切换到版本2时关闭本页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(scanVersion: ScanVersion) {
        // Only version 2 finishes this screen; any other version value is ignored.
        if (scanVersion.version == 2) {
            this@AIInsuranceActivity.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideBannerEvent(event: RefreshTaskEvent) {
        // Task counts are refreshed with false, the same argument onResume uses.
        presenter?.refreshTaskCounts(false)
    }

    //关闭当前界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(event: FinishIntentEvent) {
        this@AIInsuranceActivity.finish()
    }

    /**
     * 团队变更后，页面可见时重新进入保险版本
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamChangeEvent(localUserInfo: LocalUserInfo) {
        // launchWhenResumed suspends until the activity is resumed, so a team change received in
        // the background re-enters only once the screen is visible. The job is kept so that
        // onDismissTeamDialog can cancel it before it runs.
        teamChangeJob = lifecycleScope.launchWhenResumed {
            VersionSwitchHelper.checkLoginAndEnter(this@AIInsuranceActivity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRankingEvent(coinsDesEmployEvent: CoinsDesEmployEvent) {
        // The event's position is passed straight to completeTask.
        presenter?.completeTask(coinsDesEmployEvent.position)
    }

    /**
     * 取消团队切换任务
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissTeamDialog(closeTeamDialog: CloseTeamDialog) {
        // Cancelling before the screen resumes drops the pending re-entry, and the reference is
        // then cleared.
        teamChangeJob?.cancel()
        teamChangeJob = null
    }

    /**
     * 打开链接
     */
    private fun openShareLink() {
        // A null or empty `detailUrl` opens nothing.
        currentUserInfo?.detailUrl?.let { url ->
            if (url.isEmpty()) {
                //如果为空则，不处理
                return@let
            }
            UrlRouter.openUrl(this, url)
        }
    }

    /**
     * 处理携带的跳转Key
     */
    private fun onJumpKey(key: String) {
        // Unknown keys do nothing, and AI_local_share_ppt_pdf and AI_index are accepted but also
        // do nothing. Only some branches set needRefresh, so only those screens cause a reload on
        // return.
        when (key) {
            "AI_userDetails" -> openReport()
            "AI_startList" -> {
                needRefresh = true
                StarListActivity.start(this)
            }
            "AI_achievement" -> {
                //成就
                ClueResultActivity.start(this)
                DataUploadManager.trackCode(100361)
            }
            "AI_customer" -> {
                //客户管理
                needRefresh = true
                // This branch starts the customer screen directly, while handlePopClick goes
                // through startActivityIfReady.
                startActivity(CustomerManageActivity.createIntent(this))
            }
            "AI_learning" -> {
                //学习
                needRefresh = true
                InsuranceLearnActivity.start(this, 0, 0)
            }
            "AI_local_share_ppt_pdf", "AI_index" -> {
            }
            "AI_make_money" -> {
                DataUploadManager.trackCode(100362)
                loadMakeMoney()
            }
            "AI_ask" -> {
                //问一问
                openAskAbout()
            }
            "AI_resource" -> {
                //跳转到资源管理
                ResourceCustomerActivity.start(this)
            }
            "AI_cloud_active" -> {
                //云激活
                CloudActivationActivity.start(this)
            }
            "AI_message" -> {
                //消息
                openMessage()
            }
            "AI_cloud_active_manage" -> {
                //云激活管理
                ActivateManagerActivity.start(this)
            }
        }
    }

    /**
     * Every presenter result that carries user data goes through updateUserInfo.
     */
    override fun showStatus(userInfo: AIUserInfo) {
        updateUserInfo(userInfo)
    }

    /**
     * The presenter can set or clear needRefresh directly, which decides whether the next onResume
     * reloads task detail and banners.
     */
    override fun setLoading(need: Boolean) {
        needRefresh = need
    }

    /**
     * When fromAn is true, the once-a-day referral animation plays; when false, a non-cancellable
     * loading indicator is shown. Both paths then register a listener that hides the loading and
     * opens the referral list. If the list is empty, it opens the empty screen when a
     * recommendation bubble exists and shows a toast otherwise.
     */
    override fun loadMakeMoney(fromAn: Boolean) {
        if (fromAn) {
            showCustomerReferralAnim()
        } else {
            showLoading(cancelOnBack = false)
            AnimFlagHelper.setFlag(true)
        }
        AnimFlagHelper.addListener(object : AnimFlagHelper.Callback {
            override fun onSuccess(response: CustomerReferralResponseEntity) {
                hideLoading()
                if (response.customerMakeMoneyInfoList.isNullOrEmpty()) {
                    if (response.recommendBubbleEntity != null) {
                        CustomerReferralEmptyActivity.start(this@AIInsuranceActivity, response.recommendBubbleEntity)
                    } else {
                        toast("正在为您生成数据，请稍后再试")
                    }
                    return
                }
                CustomerReferralActivity.start(this@AIInsuranceActivity, response)
            }

            // Errors hide the loading indicator and show the server message as a toast.
            override fun onError(errorCode: Int, errorMessage: String?) {
                hideLoading()
                toast(errorMessage)
            }
        })
    }

    /**
     * 展示进度
     */
    override fun showProgress(
        call: Int,
        knowledge: Int,
        wechat: Int,
        dataConfirm: Boolean
    ) {
        // The banner hint follows the counts. All zero gives a hint only if the answer store holds
        // messages, any positive call or knowledge count gives the birthday hint, and a positive
        // wechat count alone gives the holiday hint. Example: call 0, knowledge 0 and wechat 3
        // pick the holiday hint.
        if (call == 0 && knowledge == 0 && wechat == 0) {
            if (AnswerDatabase.getInstance().availableMessages.isEmpty()) {
                mBannerView?.setMsgHint(null)
            } else {
                //替换提示
                mBannerView?.setMsgHint(getString(R.string.br_m_insurance_ask_about_news_no_show))
            }
        } else if (call > 0 || knowledge > 0) {
            mBannerView?.setMsgHint(getString(R.string.br_m_insurance_ask_about_news_birthday))
        } else if (wechat > 0) {
            mBannerView?.setMsgHint(getString(R.string.br_m_insurance_ask_about_news_holiday))
        }
        // A popup also needs confirmed data, the screen in front, and a stored hint date different
        // from today's; that key is only read in this class.
        if (!dataConfirm) return
        if (isForeground
            && DateFormatUtils.formatNow(DateFormatUtils.date.get()) != SharedPrefs.getDefault()
                .getString("sp_gs_message_today_task_hint_flag", "")
        ) {
            // Example: call 1 and wechat 1 sum to 2, which gives the multi-task popup, while a sum
            // of 1 reads the cached tasks. The finishing and exiting checks stop popups while the
            // screen is going away.
            val taskCount = call + wechat + knowledge
            if (taskCount > 0) {
                if (taskCount > 1) {
                    if (isFinishing || isExiting) {
                        return
                    }
                    //多任务
                    EventBus2.getInstance().post(BannerEvent())
                    showDialogTasks(TodayTaskPopupTask(2, null, null, null))
                } else {
                    //单任务
                    val birthData = TodayTaskCache.loadTodayTasks()
                    // If no tasks are cached, the method ends here without a popup.
                    if (birthData == null || isFinishing || isExiting) {
                        return
                    }
                    EventBus2.getInstance().post(BannerEvent())
                    // For a single task, unread birthdays win over monthly birthdays, which win
                    // over holidays, and only the first entry is serialized with Gson. The monthly
                    // case also marks task 0 as complete.
                    if (birthData.unReadBirth.isNotEmpty()) {
                        //单客户生日
                        showDialogTasks(
                            TodayTaskPopupTask(
                                1,
                                birthData.sysTime,
                                1,
                                Gson().toJson(birthData.unReadBirth[0])
                            )
                        )
                    } else if (birthData.unReadMonthBirth.isNotEmpty()) {
                        //月度生日
                        showDialogTasks(
                            TodayTaskPopupTask(
                                1,
                                birthData.sysTime,
                                3,
                                null
                            )
                        )
                        presenter?.completeTask(0)
                    } else if (birthData.unReadHoliday.isNotEmpty()) {
                        //节日
                        showDialogTasks(
                            TodayTaskPopupTask(
                                1,
                                birthData.sysTime,
                                2,
                                Gson().toJson(birthData.unReadHoliday[0])
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Forwards the tasks to the base class's task controller along with this activity. immediately
     * defaults to false, and every call in this class uses that default.
     */
    private fun showDialogTasks(vararg viewTasks: ViewTask, immediately: Boolean = false) {
        taskController.addTasks(viewTasks, immediately, this)
    }

}
