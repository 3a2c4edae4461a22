/*
 * Runs the app's launch screen: it gates everything on privacy-policy consent, then routes the
 * user to a shared-file upload, to a forwarded target activity, or through a cached image or video
 * ad with a skip countdown before opening MainActivity. initData shows the consent dialog or calls
 * checkPermissionsAndStart directly; that method tries handleSharedFile first, then a "krt"
 * target, and only then setupSplashContent. The ad path shares skipTimer, isJumpOnResume and
 * orientationListener, and exits through jumpToMain. A static finishedFlag and the "kihs" extra
 * change how a re-created or ad-only instance exits.
 */
package com.ralnevex.main.function.welcome.activity

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.OrientationEventListener
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.amap.api.maps.MapsInitializer
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.ComplianceHelper
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.gsyvideoplayer.video.EmptyControlVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.service.SyncConfigService
import com.ralnevex.main.function.settings.activity.SecuritySettingActivity
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.AdCachePresenter
import com.ralnevex.insurance.customer.AdEntity
import com.ralnevex.insurance.customer.CacheRequestManager
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CollectionUtils2
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.EventTracker
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.HandleDocumentEntity
import com.ralnevex.insurance.customer.KnowledgeCardShareMarker
import com.ralnevex.insurance.customer.NoOpVideoPlayerCallback
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PermissionConstants
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.SpHelper
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.insurance.customer.StatusBarUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.UriPathResolver
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.insurance.customer.UserInfoCollectEntity
import com.ralnevex.insurance.customer.VolumeManager
import com.ralnevex.insurance.customer.AvatarLoader
import com.ralnevex.insurance.customer.appName
import com.ralnevex.insurance.customer.getFileSize
import com.ralnevex.insurance.customer.inflateSkinLayouts
import com.ralnevex.insurance.customer.isAppActive

import java.io.File

import kotterknife.bindView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.google.gson.Gson

/**
 * The presenter's adCache is read by setupSplashContent and openOperatePage. Its loadAdAsync is
 * called at the end of setupSplashContent.
 */
class WelcomeActivity : BaseActivity<AdCachePresenter>(), KnowledgeCardShareMarker {
    
    companion object {
        /**
         * Static, shared by every instance. Each finish() sets it to true, and nothing in this
         * class sets it back. setupSplashContent reads it to delay the jump by 1500 ms when there
         * is no ad.
         */
        @JvmField
        var finishedFlag = false
        
        /**
         * Reads the cached ad JSON on the IO dispatcher. It starts a WelcomeActivity in ad-start
         * mode only when the cache parses to an AdEntity whose isValidMsg() is true.
         */
        fun startForAdStart(activity: Activity) {
            // 开启协程查询缓存
            GlobalScope.launch(Dispatchers.IO) {
                val adStr = SpUtils.getString("ad_cache")
                // A null or empty string or the literal "{}" counts as no ad. A Gson parse
                // exception also yields null, so a malformed cache just skips the ad start.
                val adEntity = if (adStr.isNullOrEmpty() || adStr == "{}") {
                    null
                } else {
                    try {
                        Gson().fromJson(adStr, AdEntity::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                // 切换到主线程执行后续逻辑
                withContext(Dispatchers.Main) {
                    if (adEntity != null && adEntity.isValidMsg()) {
                        activity.startActivity(createAdStartIntent(activity))
                    }
                }
            }
        }
        
        private fun createAdStartIntent(context: Context): Intent {
            val intent = Intent(context, WelcomeActivity::class.java)
            // Read back by mIsAdStart. In ad-start mode jumpToMain finishes without opening
            // MainActivity, and initView skips its startup bookkeeping.
            intent.putExtra("kihs", true)
            return intent
        }
        
        /**
         * Stores the target class name under "krt" and a PendingIntent under "krt_token" that this
         * app creates. hasTrustedTarget accepts the target only when that token's creator package
         * is this app's package. The PendingIntent is immutable on API 23 and later and uses
         * request code 0.
         */
        fun createTargetIntent(context: Context, targetActivity:Class<out Activity>): Intent {
            val intent = Intent(context, WelcomeActivity::class.java)
            intent.putExtra("krt", targetActivity.name)
            intent.putExtra("krt_token", PendingIntent.getActivity(context, 0, Intent(context, WelcomeActivity::class.java),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0))
            return intent
        }
    }
    
    private val mSkip by bindView<View>(R.id.mSkip)
    private val mWifiPreloaded by bindView<View>(R.id.wifi_preload)
    private val mBottomAnchor by bindView<View>(R.id.bottom_anchor)
    private val mLogo by bindView<View>(R.id.logo)
    private val mAdImg by bindView<ImageView>(R.id.mAdImg)
    private val mVideoPlayer by bindView<EmptyControlVideo>(R.id.video)
    private val mVolume by bindView<ImageView>(R.id.iv_volume)
    private val mOpenDetailsDesc by bindView<TextView>(R.id.open_details_desc)
    private val mTvTime by bindView<TextView>(R.id.mTvTime)
    private val mOpenDetails by bindView<Group>(R.id.open_details_group)
    private val mRotateDesc by bindView<TextView>(R.id.rotate_desc)
    private val mRotatePhone by bindView<Group>(R.id.rotate_group)
    /**
     * Lazy, so it reflects the intent at first access; a later setIntent in onNewIntent does not
     * change it.
     */
    val mIsAdStart by lazy {
        intent.getBooleanExtra("kihs", false)
    }
    private var orientationListener:OrientationEventListener?=null
    
    protected var skipTimer: CountDownTimer? = null
    protected var isAdShow=false
    /**
     * Set when an ad click opens another screen. onResume then calls jumpToMain once the user
     * returns, and SkipCountDownTimer.onFinish skips its own jump while it is set.
     */
    private var isJumpOnResume=false
    
    override fun finish() {
        super.finish()
        // Sets the static flag after the activity has finished, so a later instance can tell it is
        // not the first run in this process.
        finishedFlag=true
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // The condition is always false, so the system splash is dismissed at the first frame. The
        // androidx splash library requires installSplashScreen to run before super.onCreate.
        installSplashScreen().setKeepOnScreenCondition {
            false
        }
        super.onCreate(savedInstanceState)
    }
    
    override fun onDestroy() {
        // Stops the listener, player and timer so none of them can call handleAdClick or
        // jumpToMain on a destroyed activity.
        super.onDestroy()
        orientationListener?.disable()
        releaseVideo()
        cancelTimer()
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so handleSharedFile reads the new data and extras. It runs
        // only once privacy consent exists.
        setIntent(intent)
        if (ComplianceHelper.isPrivacyPolicyAccepted(this)) {
            handleSharedFile()
        }
    }
    
    override fun onResume() {
        super.onResume()
        if (isJumpOnResume){
            jumpToMain()
        }
    }
    
    override fun getLayoutId2(): Int {
        // When an existing task is brought to front, this returns -1 instead of the layout. It
        // forwards to a trusted "krt" target with all extras copied, or else tries the shared-file
        // path.
        val isBroughtToFront = intent != null && (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
        if (isBroughtToFront) {
            val realTarget = intent.getStringExtra("krt")
            if (!TextUtils.isEmpty(realTarget) && hasTrustedTarget()) {
                val newIntent = Intent()
                // ComponentName(this, name) resolves the class inside this app's own package.
                newIntent.component = realTarget?.let { ComponentName(this, it) }
                // 将原 Intent 中的参数拷贝给新的 Intent
                newIntent.putExtras(intent)
                startActivity(newIntent)
            } else {
                if (ComplianceHelper.isPrivacyPolicyAccepted(this)) {
                    handleSharedFile()
                }
            }
            return -1
        }
        return R.layout.activity_welcome
    }
    
    /**
     * Cancels the countdown so it cannot fire a second jump. In ad-start mode it only finishes,
     * leaving whatever screen was underneath.
     */
    private fun jumpToMain() {
        skipTimer?.cancel()
        if (!mIsAdStart) {
            startActivity(buildMainIntent())
        }
        finish()
    }
    
    // 跳转运营页
    private fun openOperatePage(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        // The timer is cancelled before any navigation so its onFinish cannot race with this jump.
        // If isAppActive is false, the no-network toast is shown and the splash stays.
        if (isAppActive(BrBaseModuleApplication.getApplication())) {
            cancelTimer()
            EventTracker.trackCode(100187)
            
            val userInfo = AccountSession.getCurrentUser()

            when {
                userInfo.accountStatus == 2 -> {
                    SecuritySettingActivity.startWithBackFlag(this)
                }

                mPresenter?.adCache?.isArchived() == true && !ActivationChecker.isActivated() -> {
                    startActivity(
                        com.ralnevex.main.function.main.activity.MainActivity.createOpenActivityIntent(
                            this,
                            "fill_in_health_data"
                        )
                    )
                }

                else -> {
                    startActivity(OperateActivity.createIntent(this, url.appendQuery("enter_source=10")))
                }
            }
            finish()
        } else {
            ToastUtil.showNoNetwork()
        }
    }
    
    /**
     * Lays out the ad for a valid cached entity and starts the countdown, otherwise jumps straight
     * on. It ends by asking the presenter to refresh the cache.
     */
    protected fun setupSplashContent() {
        val screenHeight = ScreenUtils.getScreenHeight(this)
        val screenWidth = ScreenUtils.getScreenWidth(this)
        // 屏幕比例高于 16:9 时抬高底部锚点并显示 logo
        var isIpX = false
        if (screenWidth != 0) {
            // Diff is the height beyond a 16:9 screen. At 1080x2340, 1080/9*16=1920 and diff=420,
            // so the anchor margin becomes max(x148, 420) and the logo shows. At 1080x1920, diff
            // is 0 and nothing changes.
            val diff = screenHeight - screenWidth / 9.0f * 16
            if (diff > 0) {
                // 顺带修改锚点布局
                mBottomAnchor?.let { anchor ->
                    val clParams = anchor.layoutParams as ConstraintLayout.LayoutParams
                    clParams.bottomMargin = Math.max(resources.getDimensionPixelOffset(DimensR.dimen.x148), diff.toInt())
                    anchor.layoutParams = clParams
                    isIpX = true
                }
            }
        }
        
        val adEntity = mPresenter?.adCache
        if (adEntity != null && adEntity.isValidMsg()) {
            // 底部 logo
            mLogo?.visibility = if (isIpX) View.VISIBLE else View.GONE
            // Type 15 is an image, 17 is a video. Any other type shows no ad view, but the skip
            // button and timer below still run.
            when (adEntity.msgType) {
                15 -> {
                    // 图片类型
                    AvatarLoader.loadCenterCropSized(
                        adEntity.resourceUrl,
                        mAdImg,
                        screenWidth,
                        screenHeight
                    )
                    mAdImg?.setOnClickListener {
                        // handleAdClick is tried first; only portraitEvent values other than 1 or
                        // 2 (it returns false) fall through to openOperatePage.
                        if (ClickGuard.allowClick() && !handleAdClick(adEntity)){
                            openOperatePage(adEntity.url)
                        }
                    }
                }
                17 -> {
                    // 视頻类型
                    val url = adEntity.resourceUrl
                    mVideoPlayer?.visibility = View.VISIBLE
                    mWifiPreloaded?.visibility = View.VISIBLE
                    StatusBarUtils.setStatusBarMode(this, 0, false, true)
                    CacheRequestManager.cancelLoad(url)
                    mVideoPlayer?.setUp(url,true,"")
                    // The video starts muted; toggleVolume flips this state and swaps the icon.
                    VolumeManager.getInstance().setMuted(true)
                    mVideoPlayer?.startPlayLogic()
                    
                    mVideoPlayer?.setStandardVideoAllCallBack(object : NoOpVideoPlayerCallback() {
                        override fun onAutoComplete(url: String?, vararg objects: Any?) {
                            super.onAutoComplete(url, *objects)
                            // Completion and play errors both leave the splash at once, even if
                            // the countdown is still running.
                            jumpToMain()
                        }
                        
                        override fun onPlayError(url: String?, vararg objects: Any?) {
                            super.onPlayError(url, *objects)
                            jumpToMain()
                        }
                    })
                    // The volume toggle is shown only when hasVolume is exactly 1.
                    if (adEntity.hasVolume == 1){
                        mVolume?.visibility= View.VISIBLE
                        mVolume?.setOnClickListener {
                            if (ClickGuard.allowClick()){
                                toggleVolume()
                            }
                        }
                    }
                }
            }
            mSkip?.visibility = View.VISIBLE
            // A null or non-positive showSeconds becomes 5. The timer then runs 6000 ms with 1000
            // ms ticks. The extra second makes the first tick show 5 (about 5999/1000).
            val showSeconds = adEntity.showSeconds?.takeIf { it > 0 } ?: 5
            skipTimer= SkipCountDownTimer((showSeconds * 1000 + 1000).toLong(),1000L).start()
            
            // Value 2 shows the rotate hint and arms the orientation listener. Value 1 shows
            // tappable text whose handleAdClick result is ignored. Other values show neither.
            when(adEntity.showPortraitButton){
               2 -> {
                    // 展示图标
                    mRotatePhone?.visibility= View.VISIBLE
                    adEntity.portraitDesc?.let {
                        mRotateDesc?.text=it
                    }
                    listenOrientation(adEntity)
                }
                1 -> {
                    // 展示文案
                    mOpenDetails?.visibility= View.VISIBLE
                    adEntity.portraitDesc?.let {
                        mOpenDetailsDesc?.text=it
                    }
                    mOpenDetailsDesc?.setOnClickListener {
                        if (ClickGuard.allowClick()){
                            handleAdClick(adEntity)
                        }
                    }
                }
            }
        } else if (!mIsAdStart && finishedFlag) {
            // 页面重建且没有广告时延迟跳转
            MainApplication.mainHandler.postDelayed({
                jumpToMain()
            },1500)
        } else {
            jumpToMain()
        }
        
        // 完成之后 或者 流程内预获取
        mPresenter?.loadAdAsync()
    }
    
    // 处理广告点击事件
    private fun handleAdClick(adEntity: AdEntity):Boolean {
        when(adEntity.portraitEvent){
            1->{
                // 跳转 h5 页面 （url 不空）
                val url = adEntity.url
                if (!url.isNullOrEmpty()){
                    isJumpOnResume=true
                    val userInfo = AccountSession.getCurrentUser()
                    when {
                        userInfo.accountStatus == 2 -> {
                            SecuritySettingActivity.startWithBackFlag(this)
                        }

                        else -> {
                            startActivity(OperateActivity.newIntent(this, url.appendQuery("enter_source=10")))
                        }
                    }
                }
            }
            2->{
                // 跳转全屏视频
                isJumpOnResume=true
                // The splash video is released before the full-screen player opens so the two
                // players do not run at once.
                releaseVideo()
                startActivity(com.ralnevex.main.function.welcome.activity.AdVideoPlayerActivity.createIntent(this, adEntity))
            }
            else -> return false
        }
        // The ad is taken: a later turn of the phone must not open it again.
        orientationListener?.disable()
        return true
    }
    
    private fun uriToFile(uri: Uri): Uri {
        val path = UriPathResolver.getPath(this, uri, "document")
        val file = File(path)
        return Uri.fromFile(file)
    }
    
    private fun hasTrustedTarget(): Boolean {
        // A PendingIntent's creator package is filled in by the system, not by the sender. So a
        // "krt" extra from another app's intent fails this check.
        val token = intent.getParcelableExtra<PendingIntent>("krt_token")
        return token != null && token.creatorPackage == packageName
    }
    
    /**
     * Orientation arrives in degrees 0 to 359, or -1 when unknown. For example 270 or 60 fires the
     * ad click, while 0, 180 and -1 do not. The listener disables itself after the first hit,
     * whatever handleAdClick returns.
     */
    protected fun listenOrientation(adEntity: AdEntity){
        orientationListener=object :OrientationEventListener(this@WelcomeActivity){
            override fun onOrientationChanged(orientation: Int) {
                ToastUtil2.log("onOrientationChanged: $orientation")
                if ((orientation in 230..310) || (orientation in 31..94)){
                    handleAdClick(adEntity)
                    disable()
                }
            }
        }.apply { enable() }
    }
    
    /**
     * Nulls the reference after cancelling, so a second call does nothing more.
     */
    private fun cancelTimer(){
        skipTimer?.cancel()
        skipTimer = null
    }
    
    /**
     * If the launch Uri carries a target query, for example ...?target=abc, MainActivity gets
     * "abc" and the whole Uri via createH5Intent. Otherwise it gets the normal splash intent.
     */
    protected fun buildMainIntent(): Intent {
        // 处理 这里如果传了那种意图 直接跳转那里
        val data = intent?.data
        val codeTarget = data?.getQueryParameter("target")
        return if (codeTarget != null) {
            // Web 启动应用 跳转 直接透传及其那个参数
            MainActivity.createH5Intent(this, codeTarget, intent?.data)
        } else {
            // 正常启动流程
            MainActivity.createSplashIntent(this)
        }
    }
    
    inner class SkipCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        
        override fun onTick(millisUntilFinished: Long) {
            // Integer division gives whole seconds: 3999 ms shows 3.
            mTvTime?.text=String.format(getString(R.string.welcome_skip),millisUntilFinished/1000)
        }
        
        /**
         * Clears the timer reference, then jumps unless an ad click has already opened another
         * screen.
         */
        override fun onFinish() {
            cancelTimer()
            // 直接完成
            if (!isJumpOnResume){
                jumpToMain()
            }
        }
        
    }
    
    override  fun initView() {
        // Cleared on every launch; checkPermissionsAndStart sets it again only when location
        // permission is held.
        SpHelper.getDefault().remove("sp_location_collect_flag")
        mSkip?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                cancelTimer()
                jumpToMain()
            }
        }
        // Sync state, tracking and skin inflation run only on a normal launch, not for an ad-only
        // instance.
        if (!mIsAdStart){
            AccountSession.setSyncPending(false)
            EventTracker.trackCode(100242)
            inflateSkinLayouts(R.layout.activity_main, R.layout.fragment_main)
        }
    }
    
    private fun toggleVolume() {
        // 先切换音量状态
        VolumeManager.getInstance().setMuted(!VolumeManager.getInstance().isMuted())

        // 获取当前音量状态
        val isMuted = VolumeManager.getInstance().isMuted()
        // 更新图标
        mVolume?.setImageResource(
            if (isMuted)
                R.mipmap.ic_welcome_volume_no
            else R.mipmap.ic_welcome_volume_yes
        )
    }
    
    
    // 处理 从其他应用 分享文件到当前应用
    private fun handleSharedFile():Boolean {
        // 获取意图动作和文件类型
        val action = intent.action
        val type = intent.type
        
        ToastUtil2.log("action=$action, type=$type")
        
        var fileUri = intent.data // 适用于 ACTION_VIEW
        if (fileUri == null) {
            // 适用于 ACTION_SEND
            fileUri = intent.getParcelableExtra(Intent.EXTRA_STREAM)
        }
        
        if (!action.isNullOrEmpty() && !type.isNullOrEmpty() && fileUri != null) {
            val fileRealUri = uriToFile(fileUri)
            val size = getFileSize(fileRealUri, this) ?: -1L
            // The limit is 50*1024*1024*2 = 104,857,600 bytes. An unknown size becomes -1, which
            // is under the limit, so that file is still uploaded.
            if (size > 50L * 1024 * 1024 * 2) {
                ToastUtil2.show(this, "文件过大上传失败")
                // 删掉文件减少占用
                try {
                    fileRealUri.toFile().delete()
                } catch (ignored: Exception) {
                } 
                return false
            } else {
                startShareUpload(HandleDocumentEntity(action, type, fileRealUri))
                return true
            }
        }
        return false
    }
    
    /**
     * The entity is posted on the event bus before MainActivity is started at
     * "AI_local_share_ppt_pdf". This screen then finishes.
     */
    fun startShareUpload(entity: HandleDocumentEntity) {
        val mainIntent = MainActivity.createOpenActivityIntent(this, "AI_local_share_ppt_pdf")
        EventBusHolder.getEventBus().post(entity)
        startActivity(mainIntent)
        finish()
    }
    
    /**
     * Without consent it shows a non-cancelable dialog: agreeing records consent, sets AMap's
     * privacy flags, runs app init and starts the flow, while declining finishes. With consent it
     * sets the AMap flags and starts directly.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val accepted: Boolean = ComplianceHelper.isPrivacyPolicyAccepted(this)
        if (!accepted) {
            val privacyText = """
                |　　您可以查看《隐私保护说明》和《用户服务协议》全文，如果您同意我们的政策内容后，您可以继续使用。
                |
                |　　在使用${this@WelcomeActivity.appName}APP期间，我们会申请获取您的系统权限。为给您提供语音服务，我们会申请访问麦克风权限。为获取头像等图片数据，我们会申请读写手机储存权限。为给您提供生活服务，我们会申请定位权限。为记录您的登录设备和状态，我们会申请读取手机状态和身份权限。为给你提供联系人服务，我们会申请通讯录权限和电话权限。为给您提供打开、安装、更新应用服务，我们会获取您的应用列表。为给您提供计步服务和摇一摇功能，我们会获取您的加速度传感器和陀螺仪。为给您提供推送、一键登录等服务，我们集成了第三方SDK，在使用过程中可能会获取您的IMEI、MAC地址等信息。同时，在使用过程中，我们还可能会申请获取您的运动数据权限、手机相册权限、使用照相设备权限、日历权限。
                |
                |　　为方便您的查询，可在设置界面查看我们的相关政策内容。
            """.trimMargin()
            val spannableStringBuilder = SpannableString(privacyText)
            // The span bounds come from indexOf, so the text must contain each title exactly as
            // searched. A missing title gives -1, and setSpan throws.
            val spStart = privacyText.indexOf("《隐私保护说明》")
            val spEnd = spStart + "《隐私保护说明》".length
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, CommonR.color.br_color_00b6ff)),
                spStart, spEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Sets a 1000 ms click interval before the check, so quick repeat taps on a
                    // link are dropped.
                    ClickGuard.setInterval(1000)
                    if (!ClickGuard.allowClick()) {
                        return
                    }
                    val intent: Intent? =
                        MainApplication.getMainClient()
                            .createPrivacyIntent(this@WelcomeActivity)
                    // No intent means nothing opens.
                    if (intent == null) return
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Removes the underline that ClickableSpan draws by default, leaving only the
                    // colour span.
                    ds.isUnderlineText = false
                }
            }, spStart, spEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val fuStart = privacyText.indexOf("《用户服务协议》")
            val fuEnd = fuStart + "《用户服务协议》".length
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, CommonR.color.br_color_00b6ff)),
                fuStart, fuEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    ClickGuard.setInterval(1000)
                    if (!ClickGuard.allowClick()) {
                        return
                    }

                    val intent: Intent? =
                        MainApplication.getMainClient()
                            .createServiceIntent(this@WelcomeActivity)
                    if (intent == null) return
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, fuStart, fuEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val dialog = DialogUtils.showConfirmDialog(
                this,
                "我们将充分尊重并保护您的隐私，请您放心",
                spannableStringBuilder,
                btnCancel = "退出应用",
                btnConfirm = "同意并继续",
                okClickListener = { v: View? ->
                    MapsInitializer.updatePrivacyShow(
                        this@WelcomeActivity,
                        true,
                        true
                    )
                    ComplianceHelper.acceptPrivacyPolicy(this@WelcomeActivity)
                    MapsInitializer.updatePrivacyAgree(this@WelcomeActivity, true)
                    MainApplication.instance.initOnPrivacyAccepted(this@WelcomeActivity)
                    checkPermissionsAndStart()
                },
                cancelClickListener = { v: View? -> finish() },
                cancelable = false
            )

            dialog.getTitleView().setSingleLine(false)
            // Without LinkMovementMethod the ClickableSpans in the message would not receive taps.
            dialog.messageView?.movementMethod = LinkMovementMethod.getInstance()
            dialog.messageView?.gravity = Gravity.START
        } else {
            // AMap's privacy calls are still made on every launch, before any map use in the flow.
            MapsInitializer.updatePrivacyShow(this@WelcomeActivity, true, true)
            MapsInitializer.updatePrivacyAgree(this@WelcomeActivity, true)
            checkPermissionsAndStart()
        }
    }

    // 同意隐私政策后的启动流程
    private fun checkPermissionsAndStart() {
        // 调用定时更新
        SyncConfigService.startQueryTimely(this)

        // 正式开始处理 检查一下权限
        val success = AndPermission.hasPermissions(this, PermissionConstants.Group.LOCATION)
        // With location permission held, it sets the flag that initView cleared and reports one
        // collect entity.
        if (success) {
            SpHelper.getDefault().putBoolean("sp_location_collect_flag", true)
            FeedbackApi.batchCollectInfo(
                CollectionUtils2.singletonList(
                    UserInfoCollectEntity(
                        4,
                        4004,
                        null
                    )
                )
            )
        }
        if (handleSharedFile()) return
        val isFromHistory = intent.getStringExtra("krt")
        // Same trusted-target forward as in getLayoutId2, but this path also finishes the splash.
        if (!TextUtils.isEmpty(isFromHistory) && hasTrustedTarget()) {
            val newIntent = Intent()
            newIntent.component = isFromHistory?.let { ComponentName(this@WelcomeActivity, it) }
            // 将原 Intent 中的参数拷贝给新的 Intent
            newIntent.putExtras(intent)
            startActivity(newIntent)
            finish()
            return
        }

        setupSplashContent()
    }

    /**
     * Called from onDestroy and before the full-screen ad video. It also releases every video
     * GSYVideoManager holds, not only this view's.
     */
    private fun releaseVideo() {
        mVideoPlayer?.release()
        mVideoPlayer?.setVideoAllCallBack(null)
        GSYVideoManager.releaseAllVideos()
    }

    override fun createPresenter(): AdCachePresenter {
        return AdCachePresenter(this)
    }

    /**
     * Back is ignored. The splash is left only by skip, timer, video end, an ad click or the
     * consent dialog.
     */
    override fun onBackPressed() {}

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        // Dark status-bar text follows isAdShow.
        return isAdShow
    }

    override fun check2(): Boolean {
        return false
    }
}
