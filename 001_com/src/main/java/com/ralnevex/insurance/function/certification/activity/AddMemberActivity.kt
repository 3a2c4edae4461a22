/*
 * Shows the add-member screen, whose content comes from a member record that the presenter
 * delivers to onRecordUpdated. That record drives the banner pager, the visibility of the
 * my-insurance button, the agent URL and the report or evaluate links. An SVGA character loops
 * between two asset files, two images bob up and down, and a spoken tip plays when the record
 * arrives with isRefresh set. Delayed work for the SVGA and TTS sits on animHandler, and the
 * 5-second button reset sits on resetHandler. Opening a record link sets needRefresh, which a
 * later onResume consumes to ask the presenter to reload. onActionResult takes an agent response
 * and either opens a record link or starts agent selection, which may ask for location permission
 * first.
 */
package com.ralnevex.insurance.function.certification.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.ralnevex.common.R.color
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.common.video.activity.VideoPlayerActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralnevex.insurance.customer.AddMemberBannerItem
import com.shared.AddMemberPresenter
import com.ralnevex.insurance.customer.AgentInfo
import com.ralnevex.insurance.customer.BannerInfo2
import com.ralnevex.insurance.customer.CertificationPreDialog
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.IncreaseDetailResponse
import com.ralnevex.insurance.customer.InsuranceEntranceHelper
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.MyAgentInfoResponseEntity
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PermissionConstants
import com.shared.PermissionSettings
import com.ralnevex.insurance.customer.StatisticsCallback
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.appendUid
import com.ralnevex.insurance.customer.ToastUtil.showToast
import com.ralnevex.insurance.customer.startActivityIfReady
import com.to.aboomy.pager2banner.Banner
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddMemberActivity : BaseActivity<AddMemberPresenter>(), StatisticsCallback, View.OnClickListener {
    override fun createPresenter(): AddMemberPresenter = AddMemberPresenter(this)
    override fun isEventBusEnabled() = true

    override fun getStatusBarColor() = color.br_color_status_bar
    val translucentStatus = true

    /**
     * The first load passes true to setLoading, while the reload in onResume after a link was
     * opened passes false.
     */
    override fun initData(savedInstanceState: Bundle?) {
        presenter?.setLoading(true)
    }

    /**
     * The scroll view returned here also drives the title-bar swap set up at the end of initView.
     */
    override fun getContentView() = mLoading

    override fun getLayoutId2() = R.layout.br_m_insurance_activity_add_member

    override fun onClick(v: View) {
        // Every click on this listener goes through ClickGuard first, so a click it rejects is
        // dropped for all views alike.
        if (!ClickGuard.allowClick()) return
        when (v) {
            mFlBack -> finish()

            mClInsurance -> {
                CertificationPreDialog.show2(supportFragmentManager)
                restoreBackButton()
            }

            mClCustomer -> {
                // Uses the last known location's adCode, which may be null, and passes false,
                // whereas selectAgent passes true after a fresh location fix.
                presenter?.loadMembers(LocationHelper.lastLocation?.adCode, false)
            }

            mLlBannerLeft -> {
                // Steps back one page and wraps to the last page at position 0. With 4 banners,
                // position 3 goes to 2 and position 0 goes to 3. With no adapter data, the size
                // defaults to 1 and the index becomes 0.
                val index =  mBanner?.currentPager?.takeIf { it > 0 }?.minus(1) ?:  (bannerAdapter?.data?.size ?: 1) - 1
                mBanner?.setCurrentItem(index, true)
            }

            mLlBannerRight -> {
                val current = mBanner?.currentPager ?: 0
                // Steps forward one page and wraps to 0 after the last index. With 4 banners
                // (lastIndex 3), position 2 goes to 3 and position 3 goes to 0.
                val index = if (current < (bannerAdapter?.data?.lastIndex ?: 0)) (mBanner?.currentPager ?: 0) + 1 else 0
                mBanner?.setCurrentItem(index, true)
            }

            mIvMyInsurance1 -> {
                mIvMyInsurance1?.visibility = View.GONE
                mIvMyInsurance2?.visibility = View.VISIBLE
                // Clearing resetHandler before posting means each tap restarts the full 5000 ms
                // window before the first image returns.
                resetHandler.apply {
                    removeCallbacksAndMessages(null)
                    postDelayed({ restoreBackButton() }, 5000)
                }
            }

            mIvMyInsurance2 -> {
                // The agent URL opens only when it is non-empty and the agent uid is positive, and
                // that uid is appended to the URL.
                memberData?.agentUrl?.takeIf { it.isNotEmpty() }?.let {
                    val agentUid = memberData?.agentInfo?.agentUid ?: 0
                    if (agentUid > 0) {
                        UrlRouter.openUrl(this, it.appendUid(memberData?.agentInfo?.agentUid ?: 0))
                    }
                }
                restoreBackButton()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing both handlers stops delayed SVGA loads, TTS and button resets from running
        // after the activity is gone.
        animHandler.removeCallbacksAndMessages(null)
        resetHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops speech, the SVGA and both float animations, and puts the button back, so
        // onResume has to restart the animations.
        TtsManager.stop()
        animHandler.removeCallbacksAndMessages(null)
        mSvgaXt?.stopAnimation()
        mIvFloatLeft?.animation?.cancel()
        mIvFloatRight?.animation?.cancel()
        restoreBackButton()
    }

    override fun onResume() {
        super.onResume()
        // The first resume restarts nothing. Animations start from onRecordUpdated only when
        // isRefresh is true, and later resumes restart them here.
        if (firstResume) {
            firstResume = false
        } else {
            if (needRefresh) {
                needRefresh = false
                presenter?.setLoading(false)
            }
            // The 100 ms delayed task first clears animHandler, which also drops a pending TTS tip
            // or SVGA switch, and then replays the file at the current svgaIndex.
            animHandler.postDelayed({
                animHandler.removeCallbacksAndMessages(null)
                mSvgaXt?.stopAnimation()
                val item = svgaFileNames[svgaIndex]
                loadSvga(item)
            }, 100)
            mIvFloatLeft?.animation?.cancel()
            mIvFloatRight?.animation?.cancel()
            mIvFloatLeft?.startAnimation(leftFloatAnimation)
            mIvFloatRight?.startAnimation(rightFloatAnimation)
        }
    }

    /**
     * Runs on the main thread through EventBus, and any posted AgentInfo asks the presenter to
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: AgentInfo) {
        presenter?.refreshData()
    }

    /**
     * Any posted InsuranceEntranceHelper event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(event: InsuranceEntranceHelper) {
        finish()
    }

    override fun onRecordUpdated(memberRecord: IncreaseDetailResponse, isRefresh: Boolean) {
        memberData = memberRecord
        if (isRefresh) {
            animHandler.removeCallbacksAndMessages(null)
            // The tip is spoken 500 ms after refresh data arrives, and only then. The clear just
            // before it removes any pending SVGA switch, which the loadSvga below replaces.
            animHandler.postDelayed({ TtsManager.speakOnce(this, getString(R.string.br_m_insurance_add_member_tip_tts)) }, 500)
            mSvgaXt?.stopAnimation()
            val name = svgaFileNames[svgaIndex]
            loadSvga(name)
            mIvFloatLeft?.animation?.cancel()
            mIvFloatRight?.animation?.cancel()
            mIvFloatLeft?.startAnimation(leftFloatAnimation)
            mIvFloatRight?.startAnimation(rightFloatAnimation)
        }
        // The my-insurance block shows only when the record has agentInfo.
        mClMyInsurance?.isVisible = memberRecord.agentInfo != null
        if (memberRecord.bannerInfos.isNullOrEmpty()) {
            mClBanner?.isGone = true
        } else {
            mClBanner?.isGone = false
            // The arrows need more than one banner. With exactly one banner, the banner block
            // shows but both arrows are hidden.
            mLlBannerLeft?.isVisible = memberRecord.bannerInfos.size > 1
            mLlBannerRight?.isVisible = memberRecord.bannerInfos.size > 1
            bannerAdapter?.setNewData(memberRecord.bannerInfos)
        }
    }

    override fun initView() {
        mClInsurance?.setOnClickListener(this)
        mClCustomer?.setOnClickListener(this)
        mLlBannerLeft?.setOnClickListener(this)
        mLlBannerRight?.setOnClickListener(this)
        mFlBack?.setOnClickListener(this)
        mIvMyInsurance1?.setOnClickListener(this)
        mIvMyInsurance2?.setOnClickListener(this)

        // Initialises the shared parser with this context before loadSvga uses it.
        SVGAParser.shareParser().init(this)
        svgaParser = SVGAParser.shareParser()
        mClMyInsurance?.isGone = true
        mIvMyInsurance2?.isGone = true

        mSvgaXt?.callback = object : SVGACallback {
            override fun onFinished() {}
            // With loops set to 1 in loadSvga, percentage reaches 1.0 once per play. That
            // schedules the other file 500 ms later: index 1 goes to 0, then back to 1.
            override fun onStep(frame: Int, percentage: Double) {
                if (percentage == 1.0) {
                    animHandler.removeCallbacksAndMessages(null)
                    animHandler.postDelayed({
                        // alternate between the two animations
                        svgaIndex = (svgaIndex + 1) % 2
                        val item = svgaFileNames[svgaIndex]
                        loadSvga(item)
                    }, 500)
                }
            }

            override fun onRepeat() {}
        }

        // Pages auto-advance every 4000 ms.
        mBanner?.setAutoTurningTime(4000)
        mBanner?.setAutoPlay(true)
        mBanner?.setOffscreenPageLimit(2)
        bannerAdapter = AddMemberBannerItem().apply {
            // The clicked position argument is ignored in favour of the pager's current page,
            // which is range-checked against the adapter data before the cast.
            setOnItemClickListener { adapter, _, _ ->
                if (ClickGuard.allowClick()) {
                    val index  = mBanner?.currentPager ?: 0
                    if (index in 0..adapter.data.lastIndex) {
                        val banner = adapter.data[index] as BannerInfo2
                        if (!banner.url.isNullOrEmpty()) {
                            banner.url?.let {
                                // Type 1 banners open the video player with the banner title, or
                                // an empty title if none. Every other type goes through UrlRouter.
                                if (banner.type == 1) {
                                    val title = banner.title ?: ""
                                    startActivityIfReady(VideoPlayerActivity.createIntent(this@AddMemberActivity, it, title, true, true, true))
                                } else {
                                    UrlRouter.openUrl(this@AddMemberActivity, it)
                                }

                            }

                        }
                    }
                }
            }
        }

        mBanner?.setAdapter(bannerAdapter)

        val leftPosition = IntArray(2)
        mIvFloatLeft?.getLocationOnScreen(leftPosition)
        val left = leftPosition[0]
        val top = leftPosition[1]

        // The from and to X values are equal, so the left image moves only vertically, by the x50
        // dimen. It moves down over 800 ms and reverses forever.
        leftFloatAnimation = TranslateAnimation(
            left.toFloat(),
            left.toFloat(),
            top.toFloat(),
            (top + resources.getDimensionPixelOffset(R.dimen.x50)).toFloat()
        ).apply {
            duration = 800
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
            interpolator = DecelerateInterpolator()
            fillBefore = true
        }

        val rightPosition = IntArray(2)
        val rLeft = rightPosition[0]
        val rTop = rightPosition[1]
        // The right image likewise moves only vertically, by the x20 dimen, over 600 ms each way.
        rightFloatAnimation = TranslateAnimation(
            rLeft.toFloat(),
            rLeft.toFloat(),
            rTop.toFloat(),
            (rTop + resources.getDimensionPixelOffset(R.dimen.x20)).toFloat()
        ).apply {
            duration = 600
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
            interpolator = DecelerateInterpolator()
            fillBefore = true
        }

        // View.setOnScrollChangeListener needs API 23, so on older devices the title bar keeps its
        // initial alpha values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLoading?.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY >= resources.getDimensionPixelOffset(R.dimen.y146)) {
                    mLlTitle?.alpha = 1f
                    mVTitleBg?.alpha = 1f
                    mIvBackBlack?.alpha = 1f
                    mIvBackWhite?.alpha = 0f
                } else {
                    mLlTitle?.alpha = 0f
                    mVTitleBg?.alpha = 0f
                    mIvBackBlack?.alpha = 0f
                    mIvBackWhite?.alpha = 1f
                }
            })
        }
    }

    /**
     * The views are bound lazily by kotterknife and typed nullable, so every access uses a safe
     * call.
     */
    private val mSvgaXt: SVGAImageView? by bindView(R.id.siv_xt)
    private val mLoading: NestedScrollView? by bindView(R.id.sv_loading)
    private val mClInsurance: View? by bindView(R.id.cl_insurance)
    private val mClCustomer: View? by bindView(R.id.cl_customer)
    private val mClBanner: View? by bindView(R.id.cl_banner)
    private val mLlBannerLeft: View? by bindView(R.id.ll_vp_left)
    private val mLlBannerRight: View? by bindView(R.id.ll_vp_right)
    private val mBanner: Banner? by bindView(R.id.vp_banner)
    private val mIvFloatLeft: ImageView? by bindView(R.id.iv_float_left)
    private val mIvFloatRight: ImageView? by bindView(R.id.iv_float_right)
    private val mVTitleBg: View? by bindView(R.id.v_title_bg)
    private val mFlBack: View? by bindView(R.id.fl_back)
    private val mIvBackWhite: ImageView? by bindView(R.id.iv_back_white)
    private val mIvBackBlack: ImageView? by bindView(R.id.iv_back_black)
    private val mLlTitle: View? by bindView(R.id.ll_title)
    private val mClMyInsurance: ConstraintLayout? by bindView(R.id.cl_my_insurance)
    private val mIvMyInsurance1: ImageView? by bindView(R.id.iv_my_insurance_1)
    private val mIvMyInsurance2: ImageView? by bindView(R.id.iv_my_insurance_2)

    /**
     * Holds the latest record from onRecordUpdated, which is read by the second my-insurance image
     * and openRecordLink. Until it arrives, both do nothing.
     */
    private var memberData: IncreaseDetailResponse? = null

    /**
     * Set only when openRecordLink actually opens a URL, and cleared by the next non-first
     * onResume, which triggers the reload.
     */
    private var needRefresh = false

    private var svgaParser: SVGAParser? = null

    private val svgaFileNames = arrayListOf(
        "wisdom_manage_xt_middle_wave_hand.svga",
        "wisdom_manage_xt_middle_walk.svga"
    )

    /**
     * Starts at 1, so the first play uses the second file, and the onStep callback then alternates
     * from there.
     */
    private var svgaIndex = 1

    private var firstResume = true

    private var bannerAdapter: AddMemberBannerItem? = null

    private var leftFloatAnimation: TranslateAnimation? = null

    private var rightFloatAnimation: TranslateAnimation? = null

    /**
     * Holds the SVGA restarts and switches and the TTS tip. Each scheduler clears the whole queue
     * first, so only the newest of these tasks survives.
     */
    private val animHandler = Handler(Looper.getMainLooper())

    /**
     * Kept separate from animHandler so that clearing animation tasks never cancels the button
     * reset, and the reverse.
     */
    private val resetHandler = Handler(Looper.getMainLooper())

    /**
     * Cancels any pending 5-second reset, then shows the first my-insurance image and hides the
     * second.
     */
    fun restoreBackButton() {
        resetHandler.removeCallbacksAndMessages(null)
        mIvMyInsurance1?.isVisible = true
        mIvMyInsurance2?.isGone = true
    }

    override fun onActionResult(response: MyAgentInfoResponseEntity?, province: String, tts: Boolean) {
        // A null response is ignored.
        val record = response ?: return
        // A status of 0 goes straight to the record link, and any other status, including a null
        // agentInfo, goes to agent selection.
        if (record.agentInfo?.status == 0) {
            openRecordLink()
        } else {
            // With tts false, speech stops and a confirm dialog offers selection. With tts true,
            // selection starts without the dialog.
            if (tts) {
                selectAgent(province, record)
            } else {
                TtsManager.stop()
                DialogUtils.showConfirmDialog(this,
                    message = "加入AIME团队需要先选定一个直属业务经理，您当前还没有",
                    btnConfirm = "选择业务经理",
                    okClickListener = { selectAgent(province, record) },
                )
            }
        }
    }

    fun selectAgent(province: String?, record: MyAgentInfoResponseEntity) {
        if (record.agentInfo == null) {
            // Without an agent or a province, the current location's adCode is needed before
            // members can be loaded. hasPermission is read before the request. Settings are opened
            // only if that earlier check found the permission missing and the denied permissions
            // are marked as always denied. Any other denial just shows a toast.
            if (province.isNullOrEmpty()) {
                val locationGroup = PermissionConstants.Group.LOCATION
                val hasPermission = AndPermission.hasPermissions(this, *locationGroup)
                AndPermission.with(this).runtime().permission(locationGroup)
                    .onDenied { list ->
                        if (AndPermission.hasAlwaysDeniedPermission(this, list) && !hasPermission) {
                            PermissionSettings.open(this)
                        } else {
                            showToast("无法获取定位")
                        }
                    }
                    .onGranted {
                        // The callback ignores its location argument and reads lastLocation. A
                        // null or empty adCode only shows a toast, and otherwise members load with
                        // true.
                        LocationHelper.startLocation(this, object : LocationHelper.LocationCallback {
                            override fun onResult(location: LocationInfo?) {
                                val adCode = LocationHelper.lastLocation?.adCode
                                if (adCode.isNullOrEmpty()) {
                                    showToast("获取定位失败, 请重试")
                                } else {
                                    presenter?.loadMembers(adCode, true)
                                }
                            }
                        })
                    }
                    .start()
            } else {
                // haveAgent must be exactly true, so false or null both show the no-agent toast.
                if (record.haveAgent == true) {
                    InsuranceApplication.insuranceClient.openAgentChat(this, province, true)
                } else {
                    showToast("您所在的省市还没有业务经理~")
                }
            }
        } else {
            // When the record already has an agent, the agent page opens with the province as
            // given, which may be null.
            InsuranceApplication.insuranceClient.openAgentPage(this, province)
        }
    }

    fun openRecordLink() {
        // Does nothing until a record has arrived.
        memberData?.let { record ->
            when {
                /**
                 * A positive evaluateScore opens the report URL. A score of 0 or below opens the
                 * evaluate URL. An empty URL does nothing.
                 */
                record.evaluateScore > 0 -> {
                    val reportUrl = record.reportUrl
                    if (!reportUrl.isNullOrEmpty()) {
                        needRefresh = true
                        UrlRouter.openUrl(this@AddMemberActivity, reportUrl)
                    }
                }
                else -> {
                    val evaluateUrl = record.evaluateUrl
                    if (!evaluateUrl.isNullOrEmpty()) {
                        needRefresh = true
                        UrlRouter.openUrl(this@AddMemberActivity, evaluateUrl)
                    }
                }
            }
        }
    }

    /**
     * 开始播放svga动画
     */
    private fun loadSvga(fileName: String) {
        // Decoding runs through the parser's callback. On success, the drawable is replaced and
        // played once, and that completion drives the alternation in onStep.
        svgaParser?.decodeFromAssets(fileName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                mSvgaXt?.loops = 1
                mSvgaXt?.setImageDrawable(SVGADrawable(videoItem))
                mSvgaXt?.startAnimation()
            }

            // An error does nothing, so no next file is scheduled from this load.
            override fun onError() {
            }
        })
    }

    companion object {
        /**
         * A null context does nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, AddMemberActivity::class.java))
        }
    }
}
