/*
 * Plays an expert answer video passed in the intent and fills the player's list with related
 * answers fetched from FeedbackApi. initView is the entry point, and onNewIntent runs it again.
 * It binds the first entity, wires the LandLayoutVideo click handlers and callbacks, and starts
 * loadPlaylist. bindEntity is the only place that switches the playing video, and it reloads that
 * video's like state. The entity field holds the item last bound, and the like, share and prepared
 * handlers read it. Keys drive volume and player actions, and a companion session id decides
 * whether onDestroy calls GSYVideoView.releaseAllVideos.
 */
package com.ralnevex.main.function.videoplayer.activity

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.ralnevex.main.R
import com.ralnevex.main.function.health.expertdoctor.activity.ExpertDetailActivity
import com.ralnevex.main.function.health.expertdoctor.activity.MyExpertListActivity
import com.ralnevex.main.function.videoplayer.widget.LandLayoutVideo
import com.ralnevex.router.event.NetworkConnEvent
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.AnswerId
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BaseResponse
import com.ralnevex.insurance.customer.CollectionUtils
import com.ralnevex.insurance.customer.ContactManager
import com.ralnevex.insurance.customer.DoctorBean
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.EventPoster
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.LikeStatusBean
import com.ralnevex.insurance.customer.Logger
import com.shared.MathUtils2
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PlayerEventLogger
import com.ralnevex.insurance.customer.ExpertRadioEntity as RadioEntity
import com.ralnevex.insurance.customer.RadioOption
import com.ralnevex.insurance.customer.ShareVideo
import com.ralnevex.insurance.customer.StatusBarUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.VideoShareData
import com.ralnevex.insurance.customer.VolumeManager
import com.ralnevex.insurance.customer.WindowUtils
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

class DetailPlayerActivity : BaseActivity<DialogViewModel>(), ShareHelper.Listener {

    /**
     * Answer id of the video the activity was opened with, or -1 when the intent entity has no
     * answer. loadPlaylist uses it both as the query key and to drop that video from the results.
     */
    private var entityId = 0L
    /**
     * Copy of globalSessionId taken in initView. onDestroy compares the two to tell whether a
     * newer instance has started since.
     */
    private var sessionId = 0L
    /**
     * Item last passed to bindEntity. The like, share, onPrepared and getCurrentEntityId code all
     * read it rather than the intent extra.
     */
    private var entity: RadioEntity? = null
    private var audioManager: AudioManager? = null
    private var maxVolume = 0
    /**
     * Share payload from the last successful shareExprAnswer call, read later by prepareContent.
     */
    private var detailEntity: VideoShareData? = null
    /**
     * Returned by isSwipeBackEnabled; nothing in this class changes it from false.
     */
    private var flagEnabled = false

    val mDetailPlayer: LandLayoutVideo? by bindView(R.id.detail_player)

    /**
     * Posted from onKeyUp three seconds after the last volume-style key release. The post can
     * outlive the activity, so the call checks isDestroyed before calling dismissVolumeDialog on the player.
     */
    private val autoHideRunnable = Runnable {
        dismissVolumeDialogIfAlive()
    }

    private fun dismissVolumeDialogIfAlive() {
        if (!isDestroyed) {
            mDetailPlayer?.dismissVolumeDialog()
        }
    }

    /**
     * The order matters: the session id is taken first, then the entity is bound, listeners are
     * attached, the audio manager is cached for key handling, and the related list is requested
     * last.
     */
    override fun initView() {
        globalSessionId = DateFormatUtils.currentMillis()
        sessionId = globalSessionId

        // From API level P on, the window may draw into the display cutout on the short edges, so the
        // full-screen player also covers the notch area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            WindowUtils.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
            window.attributes = lp
        }
        StatusBarUtils.setFullScreen(this, true)
        val videoEntity = intent.getParcelableExtra<RadioEntity?>("arg_video_entity")

        if (videoEntity != null) {
            // An entity without an answer gives -1. That later hides the detail and expert buttons
            // and skips the playlist request.
            entityId = videoEntity.answer?.answerId ?: -1L
            bindEntity(videoEntity)
            // The player starts with a one-item list holding only this entity. clearList first
            // drops entries left from a previous intent when onNewIntent runs this method again.
            val list = ArrayList<RadioEntity>()
            list.add(videoEntity)
            mDetailPlayer?.clearMoreItems()
            mDetailPlayer?.setMoreList(list)
        }

        mDetailPlayer?.exitFullScreen()
        mDetailPlayer?.setIsTouchWiget(true)
        mDetailPlayer?.setRotateViewAuto(false)
        mDetailPlayer?.setLockLand(false)
        mDetailPlayer?.setShowFullAnimation(false)
        mDetailPlayer?.setNeedLockFull(true)
        mDetailPlayer?.setDetailOnClick { onDetailClick(it) }
        mDetailPlayer?.setAllExpertOnClick { onAllExpertClick(it) }
        mDetailPlayer?.getLikeImageView()?.setOnClickListener { onLikeClick(it) }
        mDetailPlayer?.getShareImageView()?.setOnClickListener { onShareClick(it) }

        mDetailPlayer
            ?.setStandardVideoAllCallBack(object : PlayerEventLogger() {
                override fun onAutoComplete(
                    url: String,
                    vararg objects: Any?
                ) {
                    Logger.withTag("DetailPlayerActivity").logDebug("onAutoComplete")
                    super.onAutoComplete(url, *objects)
                    // When playback completes on its own, the start button is hidden and the
                    // replay layout and background mask are shown so the user can restart.
                    mDetailPlayer?.getStartButton()?.visibility = View.INVISIBLE
                    mDetailPlayer?.getReplayLayoutButton()?.visibility = View.VISIBLE
                    mDetailPlayer?.getBgMaskView()?.visibility = View.VISIBLE
                }

                override fun onClickStartError(
                    url: String,
                    vararg objects: Any?
                ) {
                    Logger.withTag("DetailPlayerActivity").logMessage("onClickStartError")
                    super.onClickStartError(url, *objects)
                }

                override fun onPrepared(url: String, vararg objects: Any?) {
                    Logger.withTag("DetailPlayerActivity").logDebug("onPrepared")
                    super.onPrepared(url, *objects)
                    // Reads the bound entity, which may be a tapped list item rather than the
                    // intent's one. It relies on bindEntity having run before preparation
                    // finishes.
                    val entity = this@DetailPlayerActivity.entity!!
                    val answer = entity.answer
                    // For a real answer id, the id is posted as an AnswerId event. It is marked
                    // listened only when hasPositiveBalance is true, and cached only when a doctor
                    // is attached.
                    if (answer != null && answer.answerId != -1L) {
                        EventPoster.post(AnswerId(answer.answerId))
                        if (ActivationChecker.hasPositiveBalance()) {
                            FeedbackApi.markAnswerListened(answer.answerId, true)
                        }
                        if (this@DetailPlayerActivity.entity!!.doctor != null) {
                            updateAnswerCache(this@DetailPlayerActivity.entity!!)
                        }
                    }
                }

                // Copies selected answer and doctor fields into fresh RadioEntity, DoctorBean
                // and RadioOption objects before saveRadio. The doctor's position is not copied.
                // Both answer and doctor are asserted non-null, and the caller checks the doctor
                // first.
                fun updateAnswerCache(entity: RadioEntity) {
                    val option = entity.answer!!
                    val optionDoctor = entity.doctor!!
                    val option1 = RadioEntity()
                    val option2 = DoctorBean()
                    option2.name = optionDoctor.name
                    option2.head = optionDoctor.head
                    option2.doctorId = optionDoctor.doctorId
                    val option3 = RadioOption()
                    option3.answerId = option.answerId
                    option3.videoUrl = option.videoUrl
                    option3.title = option.title
                    option3.doctorId = option.doctorId
                    option3.litimg = option.litimg
                    option3.listenTimes = option.listenTimes
                    option3.radioUrl = option.radioUrl
                    option3.tagId = option.tagId
                    option1.doctor = option2
                    option1.answer = option3
                    ContactManager.saveRadio(option1)
                }

                // Closing from the player's own UI ends the activity.
                override fun onClose() {
                    finish()
                }
            })
        mDetailPlayer
            ?.getBackButton()
            ?.setOnClickListener { onBackClick(it) }

        mDetailPlayer
            ?.setListener(object : LandLayoutVideo.MoreListener {
                // Tells the list widget which item is bound, or -1 when nothing is bound or the
                // answer is missing.
                override fun getCurrentId(): Long {
                    return entity?.answer?.answerId ?: -1L
                }

                // With a known starting id, more items are requested, passing the last listed
                // item's answer id as onlyVideo. Otherwise the refresh state is set to 2 without
                // any request.
                override fun onLoadMore() {
                    val video = mDetailPlayer
                    val last = video?.getLastEntity()
                    if (entityId != -1L) {
                        val onlyVideo =
                            last?.answer?.answerId
                        loadPlaylist(entityId, onlyVideo)
                    } else {
                        mDetailPlayer?.setRefreshState(2)
                    }
                }

                // Tapping a list item rebinds, restarting playback with its URL and reloading its
                // like state. entityId is unchanged, so later refreshes still key on the original
                // video.
                override fun onItemSelected(entity: RadioEntity) {
                    bindEntity(entity)
                }
            })

        // onKeyDown and adjustVolume assume audioManager and maxVolume are set here before any key
        // arrives.
        audioManager =
            applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // A valid id shows the detail and expert buttons and requests the related list with no
        // onlyVideo. Otherwise the list is reset and the refresh state is set to 2.
        if (entityId != -1L) {
            loadPlaylist(entityId, null)
            mDetailPlayer?.setDetailVisible(true)
            mDetailPlayer?.setShowExpert(true)
        } else {
            mDetailPlayer?.setDetailVisible(false)
            mDetailPlayer?.setShowExpert(false)
            mDetailPlayer?.clearMoreItems()
            mDetailPlayer?.setRefreshState(2)
        }
    }

    /**
     * Sets refresh state 1, then asks queryAnswerIdExprInfos for related answers. On success,
     * entries whose answer id equals entityId are dropped before setList. The state then becomes 0
     * if any entries remain, or 2 if none do. Example: ids [5, 9, 5] with entityId 5 leave [9] and
     * state 0.
     */
    private fun loadPlaylist(entityId: Long, onlyVideo: Long?) {
        mDetailPlayer?.setRefreshState(1)
        FeedbackApi.instance
            .queryAnswerIdExprInfos(entityId, onlyVideo, object : ApiCallback<ApiResponse<List<RadioEntity>?>?>() {
                override fun onSuccess(response: ApiResponse<List<RadioEntity>?>?) {
                    // The reply can arrive after the activity is gone, and returning early keeps
                    // it away from the released player.
                    if (this@DetailPlayerActivity.isDestroyed) {
                        return
                    }
                    if (response?.isSuccess() == true) {
                        // A null result returns early, leaving the list and refresh state
                        // untouched.
                        var questions = response.result ?: return
                        if (!CollectionUtils.isEmpty(questions)) {
                            // Walks from the end and rebinds questions to a new list on each
                            // removal.
                            for (i in questions.size - 1 downTo 0) {
                                val option = questions[i].answer
                                // skip the video that is already playing
                                if (option != null && option.answerId == this@DetailPlayerActivity.entityId) {
                                    questions = questions - questions[i]
                                }
                            }
                        }
                        mDetailPlayer?.setMoreList(questions)
                        if (!CollectionUtils.isEmpty(questions)) {
                            mDetailPlayer?.setRefreshState(0)
                        } else {
                            mDetailPlayer?.setRefreshState(2)
                        }
                    }
                }

                override fun onError(code: Int, message: String?) {
                    // Only code 200 shows the server message as a toast, and it does so even after
                    // destroy. While the activity is alive, the message is logged and the refresh
                    // state goes back to 0.
                    if (code == 200) {
                        ToastUtil.show(message)
                    }
                    if (this@DetailPlayerActivity.isDestroyed) {
                        return
                    }
                    Logger.logValue(message)
                    mDetailPlayer?.setRefreshState(0)
                }
            })
    }

    /**
     * Makes entity current. A non-empty video URL opens the VolumeManager panel, passes the URL
     * and title to setUp, and calls startFirstLoad. An empty URL only shows a toast. In both cases
     * the header, detail layout and like button are reset, and loadLikeStatus runs. Doctor and
     * answer are asserted non-null.
     */
    private fun bindEntity(entity: RadioEntity) {
        this.entity = entity
        val answer = entity.answer
        val title = answer?.title
        var url = answer?.videoUrl
        if (!TextUtils.isEmpty(url)) {
            VolumeManager.getInstance().showVolume(10000, true)
            mDetailPlayer?.setUp(url, false, null, title)
            mDetailPlayer?.startFirstLoad()
        } else {
            ToastUtil.show("错误的视频源")
        }

        mDetailPlayer?.getBackButton()?.visibility = View.VISIBLE
        mDetailPlayer?.setHeadView(entity.doctor!!.head)
        // The detail layout shows only when the tag id is 0 or more. A missing answer or tag
        // counts as -1 and hides it.
        if ((answer?.tagId ?: -1L) > -1) {
            mDetailPlayer?.getDetailLayout()?.visibility = View.VISIBLE
        } else {
            mDetailPlayer?.getDetailLayout()?.visibility = View.GONE
        }
        // The like button is reset to enabled and unliked before the server replies, so a previous
        // video's liked look does not carry over. loadLikeStatus may flip it back.
        mDetailPlayer?.getLikeImageView()?.isEnabled = true
        mDetailPlayer?.getLikeImageView()?.setImageResource(
            R.mipmap.ic_detail_player_unlike
        )
        loadLikeStatus(answer!!.answerId)
    }

    override fun onResume() {
        super.onResume()
        // Hides the navigation and status bars again each time the activity returns to the
        // foreground.
        hideSystemUi()
    }

    /**
     * onVideoPause is called only when getCurrentState reports 1 or 2, and it runs before super.onPause.
     */
    override fun onPause() {
        if (mDetailPlayer?.getCurrentState() == 2 ||
            mDetailPlayer!!.getCurrentState() == 1
        ) {
            mDetailPlayer?.onVideoPause()
        }
        super.onPause()
        Logger.withTag("DetailPlayerActivity").logMessage("onPause")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Logger.withTag("DetailPlayerActivity").logMessage("onSaveInstanceState")
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        Logger.withTag("DetailPlayerActivity").logMessage("onRestoreInstanceState")
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onDestroy() {
        // The callback is detached first so that events fired during release do not reach onClose
        // and its finish call.
        mDetailPlayer?.setStandardVideoAllCallBack(null)
        mDetailPlayer?.releaseVideo()
        mDetailPlayer?.dismissVolumeDialog()
        // Example: instance A starts at 1000, then B starts at 2000 and overwrites the shared
        // value. When A is destroyed, 1000 ≠ 2000, so releaseAllVideos is skipped for B's sake. B's own
        // onDestroy runs it.
        if (globalSessionId == sessionId) {
            GSYVideoView.releaseAllVideos()
            Logger.withTag("DetailPlayerActivity").logMessage("GSYVideoPlayer回收")
        } else {
            Logger.withTag("DetailPlayerActivity").logMessage("GSYVideoPlayer取消回收")
        }
        Logger.withTag("DetailPlayerActivity").logMessage("onDestroy")
        // The isRegistered guard lets onDestroy run whether or not the onNetworkEvent subscription
        // was ever made.
        if (EventBusHolder.getDefault().isRegistered(this)) {
            EventBusHolder.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    private fun hideSystemUi() {
        val decorView = window.decorView
        val uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView.systemUiVisibility = uiOptions
    }

    /**
     * Enter and D-pad up/down map to clickStartIcon, ᵔⁱˑـ and ˊᐧʼ. Volume and D-pad left/right step
     * STREAM_MUSIC by one. All of these keys are consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_ENTER -> {
                mDetailPlayer?.clickStartIcon()
                return true
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                mDetailPlayer?.ᵔⁱˑـ()
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                mDetailPlayer?.ˊᐧʼ()
                return true
            }
            // Example: at volume 0, the step gives -1, which is clamped back to 0.
            KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_DPAD_LEFT -> {
                val currentVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
                var nVolume = currentVolume - 1
                nVolume = MathUtils2.coerceAtLeast(0, nVolume)
                adjustVolume(nVolume)
                return true
            }
            // Example: with maxVolume 15 and volume 15, the step gives 16, which is capped at 15.
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                var currentVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
                currentVolume = currentVolume + 1
                currentVolume = MathUtils2.minOf(maxVolume, currentVolume)
                adjustVolume(currentVolume)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Sets the stream with no UI flags and closes VolumeManager's panel if it is showing. It then
     * passes an integer percentage to showVolumeDialog: level 8 of 15 gives 800 / 15 = 53.
     */
    private fun adjustVolume(nVolume: Int) {
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, nVolume, 0)
        if (VolumeManager.getInstance().isVolumeShowing()) {
            VolumeManager.getInstance().setVolumeShowing(false)
        }
        mDetailPlayer?.showVolumeDialog(0f, (nVolume * 100 / maxVolume))
    }

    /**
     * Each release of a volume or left/right key cancels and reposts autoHideRunnable, so it fires
     * three seconds after the last release. Back in full screen exits full screen instead of
     * leaving the activity.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                UiDispatcher.removeCallbacks(autoHideRunnable)
                UiDispatcher.postDelayed(autoHideRunnable, 3000)
                true
            }
            KeyEvent.KEYCODE_BACK -> {
                if (mDetailPlayer!!.isFullScreen()) {
                    mDetailPlayer?.exitFullScreen()
                    return true
                }
                super.onKeyUp(keyCode, event)
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_detail_player_assist
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    /**
     * Left empty because all setup happens in initView; onNewIntent still calls it.
     */
    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun createPresenter(): DialogViewModel {
        return DialogViewModel(this)
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun isSwipeBackEnabled(): Boolean {
        return flagEnabled
    }

    /**
     * setIntent must come before initView so the new extra is read. Rerunning initView also
     * takes a fresh session id, making this instance the latest.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initView()
        initData(null)
    }

    /**
     * Offline taps only show the network toast. Otherwise the button is disabled and shown as
     * liked before requestLike returns, and requestLike's callbacks never change it back.
     */
    private fun onLikeClick(view: View) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showNetworkError()
            return
        }
        mDetailPlayer?.getLikeImageView()?.isEnabled = false
        mDetailPlayer?.getLikeImageView()?.setImageResource(
            R.mipmap.ic_detail_player_like
        )
        val option = entity!!.answer
        requestLike(option!!.answerId)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onDetailClick(view: View) {
        // Reads the intent's entity, not the bound one. Detail therefore opens the doctor and tag
        // of the video the activity started with, even after a list item was tapped.
        val entity = intent.getParcelableExtra<RadioEntity?>("arg_video_entity")
        if (entity != null) {
            val doctor = entity.doctor
            val doctorId = doctor!!.doctorId
            val answer = entity.answer
            startActivity(
                ExpertDetailActivity.createIntent(
                    this,
                    doctorId,
                    answer!!.tagId,
                    null
                )
            )
        }
    }

    private fun onAllExpertClick(view: View) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showNetworkError()
            return
        }
        startActivity(MyExpertListActivity.newIntent(this))
    }

    /**
     * Sharing needs share data first, so the share sheet appears only after loadDetail succeeds
     * for the bound answer.
     */
    private fun onShareClick(v: View) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showNetworkError()
            return
        }
        loadDetail(entity!!.answer!!.answerId)
    }

    private fun loadDetail(answerId: Long) {
        FeedbackApi.instance
            .shareExprAnswer(answerId, object : ApiCallback<ApiResponse<VideoShareData?>?>() {
                override fun onSuccess(response: ApiResponse<VideoShareData?>?) {
                    if (response == null) return

                    // detailEntity is stored before showAt so prepareContent can read it.
                    if (response.isSuccess() && response.result != null) {
                        detailEntity = response.result
                        val player = mDetailPlayer
                        player?.let {
                            shareHelper.showAt(it)
                        }
                    } else {
                        // An unsuccessful reply is routed through onError with code 200 so that
                        // its message is shown as a toast.
                        onError(200, response.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    if (code == 200) {
                        ToastUtil.show(message)
                    }
                }
            })
    }

    /**
     * Only like status 1 changes the UI. The update is applied only if the bound answer still has
     * the requested id and the activity is alive, so a slow reply for a previous video is ignored.
     */
    private fun loadLikeStatus(answerId: Long) {
        FeedbackApi.instance
            .queryVideoLike(answerId, object : ApiCallback<ApiResponse<LikeStatusBean?>?>() {
                override fun onSuccess(response: ApiResponse<LikeStatusBean?>?) {
                    if (response!!.isSuccess() && response.result != null) {
                        val data = response.result!!
                        if (data.likeStatus == 1) {
                            val option =
                                entity!!.answer!!
                            if (answerId == option.answerId && !isDestroyed) {
                                mDetailPlayer?.getLikeImageView()?.isEnabled = false
                                mDetailPlayer?.getLikeImageView()?.setImageResource(
                                    R.mipmap.ic_detail_player_like
                                )
                            }
                        }
                    }
                }

                override fun onError(code: Int, message: String?) {
                }
            })
    }

    private fun requestLike(answerId: Long) {
        FeedbackApi.instance
            .likeVideo(answerId, object : ApiCallback<BaseResponse?>() {
                override fun onSuccess(response: BaseResponse?) {}

                override fun onError(code: Int, message: String?) {
                    if (code == 200) {
                        ToastUtil.show(message)
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkEvent(event: NetworkConnEvent) {
        // Wi-Fi connecting calls onWifiConnected. Losing Wi-Fi while another network is still
        // connected calls onWifiDisconnected only when getBuffterPoint is 70 or less, with null
        // treated as 0.
        if (event.wifiState == NetworkConnEvent.WifiState.WIFI_CONNECT) {
            if (!this.isDestroyed) mDetailPlayer?.onWifiConnected()
        }
        if (event.wifiState == NetworkConnEvent.WifiState.WIFI_DISCONNECT ||
            event.wifiState == NetworkConnEvent.WifiState.WIFI_CLOSE
        ) {
            if (NetworkUtils.isNetworkConnected(this)) {
                if ((mDetailPlayer?.getBuffterPoint() ?: 0) <= 70) {
                    mDetailPlayer?.onWifiDisconnected()
                }
            }
        }
    }

    override fun onShareStart(helper: ShareHelper) {
    }

    /**
     * ShareHelper calls this to build the ShareVideo from detailEntity and the bound title.
     * Returning null while offline stops the share.
     */
    override suspend fun prepareContent(
        helper: ShareHelper?,
        media: SocializeMedia?
    ): ShareVideo? {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showNetworkError()
            return null
        }
        val content = ShareVideo()
        content.setContent(detailEntity?.shareDesc)
        content.setTitle(entity?.answer?.title)
        content.setTargetUrl(detailEntity?.shareUrl)
        content.setImage(
            ShareImage(
                detailEntity?.doctorHead,
                BrAppInitHelper.getAppState()
            )
        )
        return content
    }


    override fun onShareClick(helper: ShareHelper) {}

    override fun onShareResult(helper: ShareHelper, media: SocializeMedia?, result: Int) {}

    /**
     * Created on the first share tap, with the activity as both context and callback.
     */
    private val shareHelper by lazy {
        ShareHelper.newShareHelper(
            this,
            this
        )
    }

    companion object {
        /**
         * Shared by every instance in the process. It holds the start time of the most recently
         * initialized one.
         */
        private var globalSessionId = 0L

        /**
         * The extra key must match the one read by initView and onDetailClick.
         */
        fun createEntityIntent(context: Context, entity: RadioEntity): Intent {
            val intent = Intent(context, DetailPlayerActivity::class.java)
            intent.putExtra("arg_video_entity", entity)
            return intent
        }

        /**
         * Builds a RadioEntity from flat values and reuses createEntityIntent. tagId controls
         * whether the detail layout shows, and doctorId and tagId feed onDetailClick.
         */
        fun createIntent(
            context: Context,
            videoUrl: String?,
            title: String?,
            litimg: String?,
            answerId: Long,
            listenTimes: Int,
            doctorId: Long,
            head: String?,
            name: String?,
            position: String?,
            tagId: Long
        ): Intent {
            val entity = RadioEntity()
            val option = RadioOption()
            option.title = title
            option.answerId = answerId
            option.litimg = litimg
            option.videoUrl = videoUrl
            option.doctorId = doctorId
            option.listenTimes = listenTimes
            option.tagId = tagId
            entity.answer = option
            val option1 = DoctorBean()
            option1.doctorId = doctorId
            option1.head = head
            option1.name = name
            option1.position = position
            entity.doctor = option1
            return createEntityIntent(
                context,
                entity
            )
        }
    }
}
