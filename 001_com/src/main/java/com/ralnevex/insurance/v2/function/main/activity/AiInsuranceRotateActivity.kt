/*
 * Hosts a rotating three-card carousel (policy service card, ask card, practice card) in a
 * Rotate3DView, with an all-tools card that opens and closes over it through a circular reveal.
 * initData builds the card list, hooks page callbacks that refresh presenter data and post
 * card-usage events, starts a periodic refresh loop and dispatches an optional jump key from the
 * intent; onNewIntent sends later jump keys through the same handleJumpKey. The tools card state
 * is shared by showToolsFragment, animateRevealOut and removeRevealFragment through
 * isToolsFragmentAdded, revealAnimator and toolsVisibleLiveData. Back presses close things in
 * order: tools card, fullscreen video, open policy card, then the exit confirmation.
 */
package com.ralnevex.insurance.v2.function.main.activity

import android.animation.Animator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.common.helper.VersionSwitchHelper
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.AIUserInfo
import com.ralnevex.insurance.customer.ActivityIdHolder
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.AiInsuranceGuideTask
import com.common.AiInsuranceRotatePresenter
import com.ralnevex.insurance.customer.AiInsuranceRotateTask
import com.ralnevex.insurance.customer.StarMeetingTipTask
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerReferralResponseEntity
import com.evtelin.EventTracker as DataUploadManager
import com.ralnevex.insurance.customer.DependencyTask
import com.ralnevex.insurance.customer.EventBusUtils
import com.ralnevex.insurance.customer.FeatureFlags
import com.ralnevex.insurance.customer.FeedStub
import com.ralnevex.insurance.customer.InsuranceRotateTask
import com.ralnevex.insurance.customer.InsuranceViewTask
import com.ralnevex.insurance.customer.PracticeUtils
import com.ralnevex.insurance.customer.ProgressView
import com.ralnevex.insurance.customer.CustomerReferralRepository as ReferralDataLoader
import com.common.RotateHost
import com.common.RotateRefreshEvent
import com.ralnevex.insurance.customer.ScanVersion
import com.ralnevex.insurance.customer.ShareStatusHolder
import com.common.SuperviseEvent
import com.common.TeamChangeCancelEvent
import com.common.TeamChangeEvent
import com.util.DateFormatUtils as TimeFormatHelper
import com.ralnevex.insurance.customer.ToastHelper
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.insurance.customer.WebNavigator
import com.ralnevex.insurance.customer.WindowUtils as WindowHelper
import com.ralnevex.insurance.customer.getBoolean
import com.ralnevex.insurance.customer.getLong
import com.ralnevex.insurance.customer.putLong
import com.ralnevex.insurance.customer.showMessage
import com.ralnevex.insurance.customer.showMessageWith
import com.ralnevex.insurance.function.cloudactivate.activity.ActivateManagerActivity
import com.ralnevex.insurance.function.cloudactivate.activity.CloudActivationActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.function.customer.main.activity.ResourceCustomerActivity
import com.ralnevex.insurance.function.customer.main.helper.TotalCustomerHelper
import com.ralnevex.insurance.function.learn.activity.InsuranceLearnActivity
import com.ralnevex.insurance.function.main.service.SyncConfigService
import com.ralnevex.insurance.function.makemoney.activity.ClueResultActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralEmptyActivity
import com.ralnevex.insurance.function.starlist.activity.StarListActivity
import com.ralnevex.insurance.v2.function.gsask2.fragment.AiGSAskCardFragment
import com.ralnevex.insurance.v2.function.main.fragment.AIInsuranceAllToolsFragment
import com.ralnevex.insurance.v2.function.main.tasks.AiInsuranceRotateGuideTask
import com.ralnevex.insurance.v2.function.main.tasks.AiInsuranceRotateLongTimeNotUsedGuideTask
import com.ralnevex.insurance.v2.function.main.tasks.AiInsuranceRotateMultiPlansGuideTask
import com.ralnevex.insurance.v2.function.main.widget.Rotate3DView
import com.ralnevex.insurance.v2.function.practicecard.activity.AiPracticeCardIssueActivity
import com.ralnevex.main.MainApplication
import com.ralnevex.insurance.v2.function.practicecard.fragment.AiPracticeCardFragment
import com.ralnevex.insurance.v2.function.wisdommanage.fragment.WisdomManageFragment
import com.google.android.material.circularreveal.CircularRevealCompat
import com.google.android.material.circularreveal.CircularRevealFrameLayout
import com.google.android.material.circularreveal.CircularRevealHelper
import com.google.android.material.circularreveal.CircularRevealWidget
import com.google.android.material.math.MathUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import skin.support.content.res.SkinCompatResources

/**
 * Acts as RotateHost and DependencyTask; runTasks passes this activity as the host to
 * taskController.
 */
class AiInsuranceRotateActivity : BaseActivity<AiInsuranceRotatePresenter>(), RotateHost, DependencyTask {

    companion object {

        /**
         * 从 Intent 传入的用户数据
         */
        var userData: AIUserInfo? = null
            private set
    }

    /**
     * 3D旋转View
     *
     */
    val mRotateView: Rotate3DView?
        get() = findViewById<Rotate3DView?>(R.id.viewpager)

    /**
     * 定位视图
     *
     */
    private val mAnchor: View?
        get() = findViewById<View?>(R.id.anchor)

    /**
     * 工具卡容器
     *
     */
    val mFragmentContainer: CircularRevealFrameLayout?
        get() = findViewById<CircularRevealFrameLayout?>(R.id.circularRevealFrameLayout)

    /**
     * Set to true when the tools fragment is added and false when removeRevealFragment removes it.
     */
    val toolsVisibleLiveData = MutableLiveData<Boolean>()// 工具卡是否显示
    /**
     * Holds isManually from the previous page selection, so the entry_mode reported when leaving a
     * page describes how that page was entered.
     */
    private var clickEntry: Boolean = false

    /**
     * Set only by the "AI_supervise" jump key and consumed once by showSuperviseIfNeeded.
     */
    private var supervisePending = false // 监督督办
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits.
     */
    private var lastBackPressTime: Long = 0L
    /**
     * Lets onResume skip InsuranceRotateTask on the first resume, when wisdomDataListener runs it
     * after data arrives.
     */
    private var firstResume = true
    /**
     * Holds only the collapse animator from animateRevealOut; the expand animator in
     * showToolsFragment is local, so isRevealAnimating never sees an expand in progress.
     */
    private var revealAnimator: Animator? = null
    /**
     * Set only by the "AI_ask" jump key; initData reads it to start on page 2 instead of 1, which
     * matters when onNewIntent reruns initData after an ask jump.
     */
    private var askOpened = false

    /**
     * Time the user left page 2; 0 means no pending refresh of the ask card.
     */
    private var lastUsedTime: Long = 0
    private var teamChangeJob: Job? = null

    // 保单服务卡
    val wisdomManageFragment: WisdomManageFragment by lazy {
        // Built on first access, which happens in initData after construction, so
        // wisdomDataListener and planIdChangeListener, declared further down, are already
        // initialized when passed in.
        WisdomManageFragment.newInstance(wisdomDataListener, planIdChangeListener)
    }
    /**
     * Guards against adding the tools fragment twice; cleared only in removeRevealFragment.
     */
    private var isToolsFragmentAdded: Boolean = false
    /**
     * Starts at 1 to match the default start page given to setData.
     */
    private var currentPage: Int = 1

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_ai_insurance_rotate

    override fun initData(savedInstanceState: Bundle?) {
        userData = intent?.getParcelableExtra<AIUserInfo>("user_data")
        SyncConfigService.startQueryInsuranceCommon(this)

        TotalCustomerHelper.getServerTotalCustomer()

        // Kept as a local so the page callback can call initPresenter on this same instance.
        val widgetFeatureFragment = AiGSAskCardFragment.createFragment()

        // List order fixes the positions: 0 policy service card, 1 ask card, 2 practice card.
        val fragmentList = listOf<Fragment>(
            wisdomManageFragment,
            widgetFeatureFragment,
            AiPracticeCardFragment.newInstance()
        )
        mRotateView?.setData(this, fragmentList, if (askOpened) 2 else 1)
        mRotateView?.addPageScrollCallback(object : Rotate3DView.PageScrollCallback {
            // Each selection refreshes presenter data. Leaving page 2 stamps lastUsedTime; coming
            // back to page 2 after more than assistantQueryInterval seconds clears the stamp and
            // reinitializes the ask card presenter. With an interval of 60, leaving at t and
            // returning at t+90 s gives 90000 > 60000, so it reinitializes; returning at t+30 s
            // does not.
            override fun onPageSelected(isManually: Boolean, position: Int) {
                presenter?.fetchData()
                if (position != 2 && currentPage == 2) {
                    lastUsedTime = System.currentTimeMillis()
                } else if (position == 2 && lastUsedTime > 0 &&
                    System.currentTimeMillis() - lastUsedTime > InsuranceConfigHelper.assistantQueryInterval * 1000
                ) {
                    // 问问
                    lastUsedTime = 0
                    widgetFeatureFragment.initPresenter()
                }
                // Leaving page 0 or 3 for another page posts CardUsed with the entry mode;
                // entering 0 or 3 from another page posts a plain CardUsed. Moves between 1 and 2,
                // or between 0 and 3, post nothing.
                if (position != 0 && position != 3 && (currentPage == 0 || currentPage == 3)) {
                    showMessageWith(
                        "CardUsed",
                        mapOf("entry_mode" to if (clickEntry) "点击" else "翻转")
                    )
                } else if ((position == 0 && currentPage != 0 && currentPage != 3) || (position == 3 && currentPage != 0 && currentPage != 3)) {
                    showMessage("CardUsed")
                }
                // Updated after the comparisons above, which need the previous page and entry
                // mode.
                clickEntry = isManually
                currentPage = position
            }

            // Tells every card implementing PageIdleListener whether the pager is idle, passing
            // true only for state 0.
            override fun onPageScrollStateChanged(state: Int) {
                for (fragment in fragmentList) {
                    if (fragment is PageIdleListener) {
                        fragment.onIdleChanged(state == 0)
                    }
                }
            }
        })

        // 页面处于前台时每10秒刷新一次数据
        lifecycleScope.launchWhenResumed {
            // repeatOnLifecycle restarts the inner loop each time the screen reaches STARTED and
            // cancels it on stop, so fetchData runs about every 10 s only while visible.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    presenter?.fetchData()
                    delay(10 * 1000L)
                }
            }
        }
        val jumpKey = intent?.getStringExtra("key_jump")
        // The extra is removed so a later rerun of initData on this intent does not repeat the
        // jump.
        intent?.removeExtra("key_jump")
        if (jumpKey != null) {
            handleJumpKey(jumpKey)
        }
    }

    /**
     * Maps a jump key to a screen or an action; "AI_index" and any unknown key do nothing.
     */
    fun handleJumpKey(key: String) {
        when (key) {
            "AI_learning" -> { //学习
                InsuranceLearnActivity.start(this, 0, 0)
            }

            "AI_customer" -> { // 客户管理
                CustomerManageActivity.start(this)
            }

            "AI_userDetails" -> { //userDetails
                val personalCenterUrl = InsuranceConfigHelper.agentPersonalCenterUrl
                if (!personalCenterUrl.isNullOrEmpty()) {
                    WebNavigator.openUrlIfLoggedIn(hostContext, personalCenterUrl)
                }
            }

            "AI_achievement" -> { //achievement
                ClueResultActivity.start(this)
                DataUploadManager.trackCode(100361)
            }

            "AI_index" -> { //index

            }

            "AI_supervise" -> { //supervise
                // Deferred: the supervise event is posted once wisdomDataListener runs with the
                // guide flag set.
                supervisePending = true
            }

            "AI_cloud_active" -> { //cloud_active
                CloudActivationActivity.start(this)
            }
            // 跳转到云激活管理页面
            "AI_cloud_active_manage" -> {
                ActivateManagerActivity.start(this)
            }

            "AI_startList" -> { //startList
                StarListActivity.start(this)
            }

            "AI_local_share_ppt_pdf" -> { //local_share_ppt/pdf
                AiPracticeCardIssueActivity.start(
                    this,
                    isJumping = true
                )
            }

            "AI_resource" -> { //resource
                ResourceCustomerActivity.start(this)
            }

            "AI_ask" -> { //ask
                // Records the ask entry source on the fragment class and turns the carousel to the
                // ask card; askOpened keeps page 2 as the start page if initData runs again.
                askOpened = true
                AiGSAskCardFragment.entryMode = "AIME问问"
                mRotateView?.setCurrentPosition(2)
            }

            "AI_make_money" -> { //makeMoney
                DataUploadManager.trackCode(100362)
                openMakeMoney()
            }
        }
    }

    /**
     * Shows loading, marks the loader as requesting and asks for referral data. On success a
     * non-empty info list opens the referral page, otherwise a recommendation bubble opens the
     * empty-state page, otherwise a toast is shown; a null hostContext returns from onSuccess
     * without opening anything. On error the server message is shown.
     */
    private fun openMakeMoney() {
        showLoading()
        ReferralDataLoader.requesting = true
        ReferralDataLoader.request(
            object : ReferralDataLoader.Callback {
                override fun onSuccess(entity: CustomerReferralResponseEntity) {
                    dismissLoading()
                    val customerMakeMoneyInfoList =
                        entity.customerMakeMoneyInfoList
                    if (customerMakeMoneyInfoList != null && customerMakeMoneyInfoList.isNotEmpty()) {
                        CustomerReferralActivity.start(hostContext ?: return, entity)
                    } else if (entity.recommendBubbleEntity != null) {
                        CustomerReferralEmptyActivity.start(
                            hostContext ?: return,
                            entity.recommendBubbleEntity
                        )
                    } else {
                        ToastHelper.show(this, "正在为您生成数据，请稍后再试")
                    }
                }

                override fun onError(code: Int, message: String?) {
                    dismissLoading()
                    // 加载失败时提示错误信息
                    ToastHelper.show(this, message)
                }
            })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see the new intent. With a jump key only the jump
        // runs; without one initData reruns, re-reading userData and rebuilding the carousel.
        setIntent(intent)
        val jumpKey = intent?.getStringExtra("key_jump")
        if (!jumpKey.isNullOrEmpty()) {
            intent?.removeExtra("key_jump")
            handleJumpKey(jumpKey)
        } else {
            initData(null)
        }
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    override fun getThemeMode(): Int {
        return 2
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Focus changes go to the host's page client, as MainActivity does.
        MainApplication.getMainClient().onWindowFocus(hasFocus)
        super.onWindowFocusChanged(hasFocus)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(event: ActivityIdHolder) {
        finish()
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamChangeEvent(event: TeamChangeEvent) {
        // The login check runs only once the screen is resumed, so a TeamChangeCancelEvent that
        // arrives first can cancel it through teamChangeJob.
        teamChangeJob = activityScope.launchWhenResumed {
            VersionSwitchHelper.checkLoginAndGo(this@AiInsuranceRotateActivity, null, null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopTeamChange(event: TeamChangeCancelEvent) {
        teamChangeJob?.cancel()
        teamChangeJob = null
    }

    /**
     * 监督督办
     */
    fun showSuperviseIfNeeded() {
        if (supervisePending) {
            supervisePending = false
            EventBusUtils.post(SuperviseEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: ScanVersion) {
        // Only version 1 closes this screen; other versions are ignored.
        if (event.version == 1) {
            finish()
        }
    }

    /**
     * 刷新3D旋转控件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RotateRefreshEvent) {
        refreshRotateView()
    }

    /**
     * 显示或收起工具卡
     */
    fun toggleToolsCard(show: Boolean, ratio: Float) {
        if (show) {
            showToolsFragment(null, ratio = ratio)
        } else {
            animateRevealOut(null, ratio)
        }
    }

    /**
     *
     * 工具卡
     *
     */
    fun showToolsFragment(view: View?, mPoint: Float? = null, ratio: Float = 0F) {
        if (!isToolsFragmentAdded) {
            isToolsFragmentAdded = true
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.circularRevealFrameLayout,
                AIInsuranceAllToolsFragment.newInstance(view),
                "nfb"
            )
            transaction.commit()
            toolsVisibleLiveData.value = true
        }

        mFragmentContainer?.let { container ->
            if (mPoint == null) {
                container.post {
                    val animator = createRevealAnimator(container, false, ratio)
                    container.visibility = View.VISIBLE
                    animator.start()
                }
            } else {
                val radius =
                    Math.hypot(container.height.toDouble(), container.width.toDouble()).toFloat()
                container.visibility = View.VISIBLE
                revealInfo.radius = MathUtils.lerp(0f, radius, mPoint)
                container.setRevealInfo(revealInfo)
            }
        }
    }

    /**
     * With a null fragment it first checks that a tools fragment is actually added; a non-null
     * fragment skips that check. Nothing happens while a collapse runs or the activity is
     * finishing; otherwise the collapse animation removes the fragment when it ends.
     */
    fun animateRevealOut(fragment: Fragment?, ratio: Float) {
        if (fragment == null) {
            val fragmentInSuper =
                supportFragmentManager.findFragmentById(R.id.circularRevealFrameLayout)
            if (fragmentInSuper?.isAdded != true) return
        }
        val reveal = isRevealAnimating()
        if (reveal) {
            return
        }
        val container = mFragmentContainer ?: return

        revealAnimator = createRevealAnimator(container, true, ratio)
        revealAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                removeRevealFragment()
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        revealAnimator?.start()
    }

    /**
     * 工具卡可见关闭卡片
     */
    fun removeRevealFragment() {
        val containerRemove =
            supportFragmentManager.findFragmentById(R.id.circularRevealFrameLayout)
        if (containerRemove?.isAdded == true) {
            mFragmentContainer?.visibility = View.INVISIBLE
            isToolsFragmentAdded = false
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(containerRemove)
            transaction.commitAllowingStateLoss()

            toolsVisibleLiveData.value = false
            revealAnimator?.removeAllListeners()
            revealAnimator?.cancel()
            revealAnimator = null
        }
    }


    /**
     * 保单服务卡片数据
     */
    private val wisdomDataListener: (WisdomManageFragment, Boolean) -> Unit =
        { fragment: WisdomManageFragment, hasData: Boolean ->
            if ("sp_ai_rotate_guide_flag".getBoolean()) {
                showSuperviseIfNeeded()
            }
            fragment.getAllFunctionView()?.let { allFunctionView ->
                allFunctionView.post {
                    if (hasData) {
                        runTasks(
                            arrayOf(
                                InsuranceRotateTask,
                                AiInsuranceRotateTask(),
                                InsuranceViewTask(),
                                StarMeetingTipTask(),
                                AiInsuranceRotateGuideTask(
                                    mAnchor,
                                    allFunctionView,
                                    fragment.getPlanView()
                                ),
                                AiInsuranceGuideTask(allFunctionView, fragment.aiHealthView, 2),
                                AiInsuranceRotateMultiPlansGuideTask(
                                    fragment.getPlanChangeView(),
                                    fragment.hasMultiplePlans()
                                ) { fragment.refreshPlan() },
                            )
                        )
                    } else {
                        runTasks(
                            arrayOf(
                                InsuranceRotateTask,
                                AiInsuranceRotateTask(),
                                InsuranceViewTask(),
                                StarMeetingTipTask(),
                                AiInsuranceRotateLongTimeNotUsedGuideTask(
                                    mAnchor,
                                    fragment.getPlanRecyclerView(),
                                    fragment.getPlanView(),
                                    fragment.getPlanChangeView(),
                                    fragment.hasMultiplePlans(),
                                ),
                                AiInsuranceRotateGuideTask(
                                    mAnchor,
                                    allFunctionView,
                                    fragment.getPlanView()
                                ),
                                AiInsuranceGuideTask(allFunctionView, fragment.aiHealthView, 2),
                                AiInsuranceRotateMultiPlansGuideTask(
                                    fragment.getPlanChangeView(),
                                    fragment.hasMultiplePlans()
                                ) { fragment.refreshPlan() },
                            )
                        )
                    }
                    setRotateInterceptClick(false)
                }
            }
        }

    /**
     * Shares the selected plan id with the tools fragment through its class-level field.
     */
    private val planIdChangeListener: (Long) -> Unit = { planId ->
        AIInsuranceAllToolsFragment.sharedToolId = planId
    }

    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            // Reruns InsuranceRotateTask on every resume except the first.
            runTasks(arrayOf(InsuranceRotateTask))
        }
        firstResume = false
        // getTCOssConfig runs its request on the calling thread.
        lifecycleScope.launch(Dispatchers.IO) { BrOssHelper.getTCOssConfig() }
    }

    /**
     * Back closes the tools card first, then fullscreen video. When both FeatureFlags are on, the
     * press is consumed by posting PracticeUtils. Otherwise FeedStub is posted, an open policy
     * card is reset if the carousel rests on its first page, and exit then takes a second press
     * within 2 s when sync is pending, or goes through the 30-day exit-dialog rule.
     */
    override fun onBackPressed() {
        val fragmentInSuper = supportFragmentManager.findFragmentById(R.id.circularRevealFrameLayout)
        if (fragmentInSuper != null && fragmentInSuper.isAdded) {
            animateRevealOut(fragmentInSuper, 1.0F)
            return
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        if (FeatureFlags.isActive && FeatureFlags.isEnabled) {
            // consume event
            EventBusUtils.post(PracticeUtils())
        } else {
            EventBusUtils.post(FeedStub())
            if (canHandleBack() && wisdomManageFragment.isCardOpen()) {
                wisdomManageFragment.resetCard()
            } else {
                val flag = UserManager.isSyncPending()
                if (flag) {
                    // 两次返回键退出
                    val curTimeStamp = System.currentTimeMillis()
                    if (curTimeStamp - lastBackPressTime > 2000) {
                        ToastUtils.show(resources.getString(R.string.br_m_insurance_double_exit))
                        lastBackPressTime = curTimeStamp
                    } else {
                        super.onBackPressed()
                    }
                } else {

                    /**
                     * 勾选不再提示后30天内直接退出，否则弹框确认
                     * */
                    val backVal = "sp_ai_insurance_back_data".getLong(0L)
                    // 30 days is 2,592,000,000 ms. A stored value of 0 or less means the box was
                    // never checked, so the dialog shows; checked 10 days ago exits directly, 31
                    // days ago shows the dialog again.
                    if (backVal <= 0 || System.currentTimeMillis() - backVal > 30 * 24 * 60 * 60 * 1000L) {
                        showExitDialog()
                    } else {
                        super.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Same as the end of onBackPressed without the tools card, video, feature-flag and sync
     * checks, and it closes with finish instead of super.onBackPressed.
     */
    fun handleBack() {
        if (canHandleBack() && wisdomManageFragment.isCardOpen()) {
            wisdomManageFragment.resetCard()
        } else {
            /**
             * 勾选不再提示后30天内直接退出，否则弹框确认
             * */
            val backVal = "sp_ai_insurance_back_data".getLong(0L)
            if (backVal <= 0 || System.currentTimeMillis() - backVal > 30 * 24 * 60 * 60 * 1000L) {
                showExitDialog()
            } else {
                finish()
            }
        }
    }

    /**
     * The check box toggles isCheck and its icon. Confirming with the box checked stores the
     * current time after formatting and parsing it with the date format, so fields that format
     * drops are cut off and the 30-day window counts from that value; confirming always finishes.
     */
    fun showExitDialog() {
        val inflater = LayoutInflater.from(hostContext)
        val dialogView =
            inflater.inflate(R.layout.br_m_insurance_dialog_ai_insurance_back, null)

        val appDialog = AppDialog.Builder(hostContext)
            .setCustomView(dialogView)
            .create()

        val ivCheck = dialogView?.findViewById<ImageView>(R.id.iv_check)
        val tvCancel = dialogView?.findViewById<TextView>(R.id.tv_cancel)
        val tvSure = dialogView?.findViewById<TextView>(R.id.tv_sure)

        appDialog.setCanceledOnTouchOutside(true)
        var isCheck = false
        ivCheck?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                if (isCheck) {
                    ivCheck.setBackgroundResource(R.mipmap.br_m_insurance_ic_plan_change_item_unselect)
                } else {
                    ivCheck.setBackgroundResource(R.mipmap.br_m_insurance_ic_plan_change_item_select)
                }
                isCheck = !isCheck
            }
        }
        tvCancel?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                appDialog.dismiss()
            }
        }
        tvSure?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                if (isCheck) {
                    val timeStamp = System.currentTimeMillis()
                    val dateStr = TimeFormatHelper.formatMillis(timeStamp, TimeFormatHelper.date.get())
                    val nowTime = TimeFormatHelper.parseToMillis(dateStr, TimeFormatHelper.date.get())
                    nowTime.putLong("sp_ai_insurance_back_data")
                }
                appDialog.dismiss()
                finish()
            }
        }
        appDialog.show()
    }


    override fun createPresenter(): AiInsuranceRotatePresenter {
        return AiInsuranceRotatePresenter(this)
    }

    fun useDefaultTitleBar(): Boolean {
        return false
    }

    /**
     * Leaving while on page 0 or 3 posts the matching CardUsed event that onPageSelected would
     * post on leaving that page.
     */
    override fun onDestroy() {
        super.onDestroy()
        SkinCompatResources.getInstance().resetInsuranceSkin()
        GSYVideoManager.releaseAllVideos()
        ShareStatusHolder.secondaryStatus.value = null
        if (currentPage == 0 || currentPage == 3) {
            showMessageWith(
                "CardUsed",
                mapOf("entry_mode" to if (clickEntry) "点击" else "翻转")
            )
        }

    }

    /**
     * 执行引导任务
     */
    fun runTasks(tasks: Array<ViewTask>, smooth: Boolean = false) {
        // Tasks are queued in array order with this activity as the host.
        taskController.addTasks(tasks, smooth, this)
    }

    /**
     * 3D View 是否正在滑动
     */
    fun isRotateViewBusy(): Boolean {
        // True only when the view exists and is not idle; a missing view counts as not busy.
        return mRotateView?.isIdle() == false
    }

    /**
     * 卡片轮播activity点击拦截
     */
    fun setRotateInterceptClick(intercept: Boolean) {
        mRotateView?.setInterceptClick(intercept)
    }

    /**
     * 首页返回拦截
     */
    fun canHandleBack(): Boolean {
        // True only when the view exists and rests idle on the first page; the back paths reset
        // the policy card only then.
        return mRotateView?.isAtFirstPageIdle() == true
    }

    /**
     * 3D 旋转View 页面刷新
     */
    fun refreshRotateView() {
        // The right title turns the view on to the next card (click-gated like scrollNext itself).
        mRotateView?.scrollNext()
    }

    /**
     * 工具卡是否已移除
     */
    fun isToolsFragmentRemoved(): Boolean {
        // Reflects only the added flag, not whether a reveal animation is still running.
        return !isToolsFragmentAdded
    }

    /**
     * 重置3D旋转View
     */
    fun resetRotateView() {
        // The left title turns the view back to the previous card.
        mRotateView?.scrollPrevious()
    }

    fun getRotateView(): Rotate3DView? {
        return mRotateView
    }

    /**
     * Starts the tool scan only after the activation check passes, showing loading through the
     * first callback and hiding it through the second.
     */
    fun scanCode() {
        if (ActivationChecker.checkActivation()) {
            InsuranceApplication.insuranceClient.startToolScan(this, null, {
                showLoading()
            }, {
                dismissLoading()
            })
        }
    }

    fun isRevealAnimating(): Boolean {
        // Also true while finishing, so no collapse starts then.
        return revealAnimator?.isRunning == true || isFinishing
    }

    /**
     * Implemented by carousel cards that need pager idle changes; onPageScrollStateChanged calls
     * it.
     */
    interface PageIdleListener {
        fun onIdleChanged(active: Boolean)
    }

    /**
     * progress is the current open fraction in both directions, and duration scales with the
     * distance left out of 660 ms. Expanding at 0.3 goes from 0.3 of the diagonal to full in 462
     * ms; collapsing at 0.3 goes from 0.3 of the diagonal to 0 in 198 ms. The center is the
     * top-left corner, so the diagonal reaches the far corner.
     */
    private fun createRevealAnimator(
        container: CircularRevealFrameLayout,
        isCollapse: Boolean,
        progress: Float
    ): Animator {
        val endProgress = if (isCollapse) 1f - progress else progress
        val maxRadius = Math.hypot(container.height.toDouble(), container.width.toDouble()).toFloat()
        val startRadius = if (isCollapse) maxRadius else 0f
        val endRadius = if (isCollapse) 0f else maxRadius
        val curRadius = MathUtils.lerp(startRadius, endRadius, endProgress)
        val revealAnimator = CircularRevealCompat.createCircularReveal(container, 0f, 0f, curRadius, endRadius)
        revealAnimator.duration = (660 * (if (isCollapse) progress else 1f - progress)).roundToLong()
        revealAnimator.interpolator = AccelerateDecelerateInterpolator()
        return revealAnimator
    }

    /**
     * Reused for drag-driven reveals in showToolsFragment; only the radius changes, the center
     * staying at the top-left corner.
     */
    private val revealInfo = CircularRevealWidget.RevealInfo(0f, 0f, 0f)
    override fun initView() {
        // API 28 以上调整窗口属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val originAttr = this@AiInsuranceRotateActivity.window.attributes
            WindowHelper.applyMode(originAttr, 1)
            this@AiInsuranceRotateActivity.window.attributes = originAttr
        }
        // Both flags are cleared on every view setup; onBackPressed and shouldHideKeyboard read
        // them.
        FeatureFlags.isActive = false
        FeatureFlags.isEnabled = false
        // 通过反射修改 CircularRevealHelper 的揭示策略
        val strategyField = CircularRevealHelper::class.java.getDeclaredField("STRATEGY")
        strategyField.isAccessible = true
        strategyField.set(null, 1)
    }

    /**
     * FeatureFlags 开启时不自动隐藏键盘
     */
    override fun shouldHideKeyboard(v: View?, ev: MotionEvent): Boolean {
        // Hides the keyboard only when the base rule says so and FeatureFlags.isEnabled is off.
        return super.shouldHideKeyboard(v, ev) && !FeatureFlags.isEnabled
    }

}
