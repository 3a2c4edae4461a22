/*
 * Shows one health article in a WebView and runs its bottom bar of share, text size, read-aloud
 * and favorite buttons, plus a like/unlike vote that the page draws. initData unpacks the intent
 * extra into at most one of five item fields, and every later step takes its id and URL from
 * whichever field is set. showResult builds the page URL from the font size and like degrees and
 * loads it. The page then calls back through VoteJsBridge, whose onLoaded unlocks text size and
 * reading. Presenter callbacks such as showActions, showLoading and showMessage4 update the
 * buttons and push vote state into the page with javascript: URLs. Text size is kept as a level
 * from 1 to 7 under "current_web_text_size".
 */
package com.ralnevex.main.function.health.healthnews.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseWebActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.ralnevex.widget.R as WidgetR
import com.ralnevex.widget.seekbar.BubbleSeekBar
import com.google.gson.Gson
import com.ralnevex.insurance.customer.SkinListener as AudioFocusListener
import com.ralnevex.insurance.customer.AudioFocusManager
import com.ralnevex.insurance.customer.VoteResult
import com.ralnevex.insurance.customer.ActivationChecker
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.InfoIdHolder
import com.ralnevex.insurance.customer.InfoItem
import com.ralnevex.insurance.customer.PageResult
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.HotBanner
import com.ralnevex.insurance.customer.UiDispatcher
import com.support.ArticleInfo
import com.ralnevex.insurance.customer.ArticleResultParser as ArticleResult
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.MeetingInteractPresenter
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.EventBus
import com.ralnevex.insurance.customer.KeyValueStore as PrefsStore
import com.ralnevex.insurance.customer.getInt as spGetInt
import com.ralnevex.insurance.customer.putBoolean as spPutBoolean
import com.ralnevex.insurance.customer.putInt as spPutInt
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.StatusHolder
import com.ralnevex.insurance.customer.TtsCallback
import com.ralnevex.insurance.customer.appendUid
import com.ralnevex.insurance.customer.FavoriteInfo
import com.ralnevex.insurance.customer.ActionView
import com.ralnevex.insurance.customer.ShareImageTextContent
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.NumberUtils
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

/**
 * "资讯" 服务
 */
class HealthMsgItemActivity : BaseWebActivity<MeetingInteractPresenter>(), ActionView, View.OnClickListener {

    /**
     * Each builder puts its item under the same "info_entity" key, and initData tells them apart
     * by runtime type. A new item type therefore needs a branch there and in every chain below
     * that picks an id or URL.
     */
    companion object {
        fun newIntent(context: Context, infoBean: InfoItem): Intent {
            val intent = Intent(context, HealthMsgItemActivity::class.java)
            intent.putExtra("info_entity", infoBean)
            return intent
        }

        /**
         * Only this builder sets "from_hot". The others leave it absent, which initView reads as
         * false, so the hot-article title and viral share reporting apply only to banners opened
         * this way.
         */
        fun newIntent(context: Context, hotBanner: HotBanner, fromHot: Boolean): Intent {
            val intent = Intent(context, HealthMsgItemActivity::class.java)
            intent.putExtra("info_entity", hotBanner)
            intent.putExtra("from_hot", fromHot)
            return intent
        }

        fun newIntent(context: Context, infoBean: ArticleInfo): Intent {
            val intent = Intent(context, HealthMsgItemActivity::class.java)
            intent.putExtra("info_entity", infoBean)
            return intent
        }

        fun newIntent(context: Context, infoBean: ArticleResult.ArticleItem): Intent {
            val intent = Intent(context, HealthMsgItemActivity::class.java)
            intent.putExtra("info_entity", infoBean)
            return intent
        }

        fun newIntent(context: Context, infoBean: PageResult.Data): Intent {
            val intent = Intent(context, HealthMsgItemActivity::class.java)
            intent.putExtra("info_entity", infoBean)
            return intent
        }
    }

    /**
     * At most one of these five item fields is non-null, because initData assigns one of them by
     * the extra's type and nothing else writes them. Later chains check them in a fixed order, and
     * that order only matters if this rule changes.
     */
    private var articleInfo: ArticleInfo? = null
    private var newsItem: InfoItem? = null
    private var graphicInfo: ArticleResult.ArticleItem? = null
    private var videoInfo: PageResult.Data? = null
    private var hotBanner: HotBanner? = null
    private var fromHot = false
    /**
     * Like/unlike counts and degrees received in showResult. showMessage4 updates them in place
     * after a vote, and drawVote sends them to the page as JSON.
     */
    private var voteResult: VoteResult? = null
    /**
     * Only VoteJsBridge.onLoaded sets this, when the page reports it is ready. Text size and
     * read-aloud refuse to run until it is true.
     */
    private var isPageLoaded = false
    private var isSharing = false
    private val flBottomContainer: FrameLayout by bindView(R.id.fl_bottom_container)
    private val tvPbShare: TextView by bindView(R.id.tv_pb_share)
    private val tvPbTextSize: TextView by bindView(R.id.tv_pb_textSize)
    private val tvPbStopRead: TextView by bindView(R.id.tv_pb_stop_read)
    private val tvPbSpeak: TextView by bindView(R.id.tv_pb_speak)
    private val tvPbCollected: TextView by bindView(R.id.tv_pb_collected)
    private val tvPbCollect: TextView by bindView(R.id.tv_pb_collect)
    private var textSizeDialog: Dialog? = null
    /**
     * Level 1 to 7, where 4 means no font change. getFontSizeValue and dismissNetError reload it
     * from "current_web_text_size" with a default of 4, so this initial 3 only holds until one of
     * them runs.
     */
    private var textSizeLevel = 3
    /**
     * Set by a successful vote, by the repeat-vote reply, and by showActions when the server
     * already has a vote type. infoVote checks it to block a second vote on the client.
     */
    private var hasVoted = false
    override fun onClick(view: View) {
        when (view.id) {
            // Opens the share panel anchored on the bottom bar; prepareContent then builds what is
            // shared.
            R.id.tv_pb_share -> if (!isSharing) {
                shareHelper.showAt(flBottomContainer)
            }
            R.id.tv_pb_textSize ->
                if (isPageLoaded) {
                    showTextSizeDialog()
                } else {
                    ToastUtil.show(getString(R.string.web_not_loaded_try_later))
                }
            // The stop button is swapped back to the speak button right away, without waiting for
            // the TTS stop callback.
            R.id.tv_pb_stop_read -> {
                TtsManager.stop()
                setTtsControlsVisible(true)
            }
            R.id.tv_pb_speak -> speakArticle()
            // The flag sent is 1 here and 0 for the collected button. A banner with a bannerId
            // sends source type 2; a banner without one sends its own type. The button stays
            // disabled until setStatus or showLoading enables it again, which blocks repeated taps
            // in the meantime.
            R.id.tv_pb_collect ->
                if (NetworkUtils.isNetworkConnected(this)) {
                    if (articleInfo != null) {
                        presenter?.syncFavoriteStatus(articleInfo?.infoId?.toLong(), 1)
                    } else if (newsItem != null) {
                        presenter?.syncFavoriteStatus(newsItem?.infoId, 1)
                    } else if (graphicInfo != null) {
                        presenter?.syncFavoriteStatus(graphicInfo?.id, 1)
                    } else if (videoInfo != null) {
                        presenter?.syncFavoriteStatus(videoInfo?.infoId?.toLong(), 1)
                    } else if (hotBanner != null) {
                        if (hotBanner?.bannerId != null) {
                            presenter?.syncFavoriteStatus(hotBanner?.dataId, 1, 2, hotBanner?.bannerId?.toInt())
                        } else {
                            presenter?.syncFavoriteStatus(hotBanner?.dataId, 1, hotBanner?.type,
                                hotBanner?.bannerId?.toInt())
                        }
                    }
                    tvPbCollect.isEnabled = false
                } else {
                    ToastUtil.showNoNetwork()
                }
            // Removing a favorite sends 0 with only the id, banners included. This button stays
            // disabled until setStatus or showLoading enables it again.
            R.id.tv_pb_collected ->
                if (NetworkUtils.isNetworkConnected(this)) {
                    if (articleInfo != null) {
                        presenter?.syncFavoriteStatus(articleInfo?.infoId?.toLong(), 0)
                    } else if (newsItem != null) {
                        presenter?.syncFavoriteStatus(newsItem?.infoId, 0)
                    } else if (graphicInfo != null) {
                        presenter?.syncFavoriteStatus(graphicInfo?.id, 0)
                    } else if (videoInfo != null) {
                        presenter?.syncFavoriteStatus(videoInfo?.infoId?.toLong(), 0)
                    } else if (hotBanner != null) {
                        presenter?.syncFavoriteStatus(hotBanner?.dataId, 0)
                    }
                    tvPbCollected.isEnabled = false
                } else {
                    ToastUtil.showNoNetwork()
                }
        }
    }

    /**
     * Last favorite/vote state received in showActions. dismissNetError reuses its type to restore
     * the like or unlike background after the page reloads.
     */
    private var voteInfo: FavoriteInfo? = null

    /**
     * The dialog is dismissed before super.onDestroy so its window is not left attached to a
     * finishing activity.
     */
    override fun onDestroy() {
        dismissTextSizeDialog()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // 暂停时，暂停tts
        TtsManager.stop()
        // Speech was just stopped, so the bar goes back to showing the speak button.
        setTtsControlsVisible(true)
    }

    /**
     * When offline this shows the no-network toast and returns null, so there is nothing to share.
     * The media picks the channel tag and the tracked type: WEIXIN gives "wx" and 0, QQ gives "qq"
     * and 1, WEIXIN_MONMENT gives "wx" and 2. Any other media leaves the tag empty and tracks no
     * event.
     */
    override suspend fun prepareContent(shareHelper: ShareHelper?, socializeMedia: SocializeMedia?): ShareContent? {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showNoNetwork()
            return null
        }
        val content = ShareImageTextContent()
        val argument = HashMap<String, String>()

        var mdfive = ""
        when (socializeMedia) {
            SocializeMedia.WEIXIN -> {
                mdfive = "wx"
                argument["type"] = "0"
            }
            SocializeMedia.QQ -> {
                mdfive = "qq"
                argument["type"] = "1"
            }
            SocializeMedia.WEIXIN_MONMENT -> {
                mdfive = "wx"
                argument["type"] = "2"
            }
            else -> {
            }
        }
        // 埋点
        if (!argument.isEmpty()) EventTracker.trackEventMap(100081, argument)

        // Suffixes 1 and 3 start a query; 2 and 4 extend one. Suffixes 3 and 4 also add the
        // banner's sourceType, its bannerId (or -1 when it is null) and articleId. Example:
        // sharing to QQ a banner whose URL has no query, with type 1, no bannerId and dataId 7,
        // appends "?NetworkStatus=true&channel=qq&sourceType=1&bannerId=-1&articleId=7".
        val sharePostfix1 = "?NetworkStatus=true&channel=$mdfive"
        val sharePostfix2 = "&NetworkStatus=true&channel=$mdfive"
        val sharePostfix3 = "?NetworkStatus=true&channel=$mdfive&sourceType=${hotBanner?.type}&bannerId=${hotBanner?.bannerId
                ?: -1}&articleId=${hotBanner?.dataId}"
        val sharePostfix4 = "&NetworkStatus=true&channel=$mdfive&sourceType=${hotBanner?.type}&bannerId=${hotBanner?.bannerId
                ?: -1}&articleId=${hotBanner?.dataId}"
        when {
            articleInfo != null -> {
                // Follows the same '?' / '&' rule as showResult: the link gets the share suffix.
                content.targetUrl = if (articleInfo?.locationUrl?.contains("?") == true)
                    articleInfo?.locationUrl + sharePostfix2
                else
                    articleInfo?.locationUrl + sharePostfix1
                content.title = articleInfo?.title
                content.image = ShareImage(articleInfo?.imageUrl, BrAppInitHelper.getAppState())
            }
            newsItem != null -> {
                content.targetUrl = if (newsItem?.locationUrl?.contains("?") == true)
                    newsItem?.locationUrl + sharePostfix2
                else
                    newsItem?.locationUrl + sharePostfix1
                content.title = newsItem?.title
                content.image = ShareImage(newsItem?.imageUrl, BrAppInitHelper.getAppState())
            }
            graphicInfo != null -> {
                content.targetUrl = if (graphicInfo?.locationUrl?.contains("?") == true)
                    graphicInfo?.locationUrl + sharePostfix2
                else
                    graphicInfo?.locationUrl + sharePostfix1
                content.title = graphicInfo?.title
                content.image = ShareImage(graphicInfo?.imgUrl, BrAppInitHelper.getAppState())
            }
            videoInfo != null -> {
                content.targetUrl = if (videoInfo?.locationUrl?.contains("?") == true)
                    videoInfo?.locationUrl + sharePostfix2
                else
                    videoInfo?.locationUrl + sharePostfix1
                content.title = videoInfo?.title
                content.image = ShareImage(videoInfo?.image, BrAppInitHelper.getAppState())
            }
            hotBanner != null -> {
                content.targetUrl = if (hotBanner?.url?.contains("?") == true)
                    hotBanner?.url + sharePostfix4
                else
                    hotBanner?.url + sharePostfix3
                // A banner takes its share title from the loaded page's title, not from the banner
                // object.
                content.title = webView?.title
                content.image = ShareImage(hotBanner?.img, BrAppInitHelper.getAppState())
            }
        }
        return content
    }

    /**
     * A status of 1 stops reading and restores the speak button; any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStatusEvent(statusHolder: StatusHolder) {
        if (statusHolder.status == 1) {
            TtsManager.stop()
            setTtsControlsVisible(true)
        }
    }

    /**
     * Called after a vote is accepted. The chosen count rises by one, and both degrees are
     * recomputed over the new total, rounded to two places. Example: with 3 likes and 1 unlike, a
     * LIKE gives 4 of 5, so likeDegree is 0.8 and unlikeDegree 0.2. The page then redraws the
     * scale, animates the button and swaps its background. Exceptions in either branch are
     * swallowed, and any other vote type sends a blank scale.
     */
    override fun showMessage4(mVoteType: String) {
        hasVoted = true
        ToastUtil.show(getString(R.string.vote_success))
        webView?.apply {
            if ("LIKE" == mVoteType) {
                try {
                    voteResult?.apply {
                        likeNum = likeNum + 1
                        val totalNum = likeNum + unlikeNum
                        likeDegree = NumberUtils.roundDouble(likeNum.toDouble() / totalNum, 2)
                        unlikeDegree = NumberUtils.roundDouble(unlikeNum.toDouble() / totalNum, 2)

                        webView?.loadUrl("javascript: drawVoteScale('" + Gson().toJson(voteResult) + "')")
                        webView?.loadUrl("javascript: showBtnAnimate('LIKE')")
                        webView?.loadUrl("javascript: changeInfoLikeOrUnLikeBgImg('LIKE')")
                    }
                } catch (e: Exception) {
                }
            } else if ("UNLIKE" == mVoteType) {
                try {
                    voteResult?.apply {
                        unlikeNum = unlikeNum + 1
                        val totalNum = likeNum + unlikeNum
                        likeDegree = NumberUtils.roundDouble(likeNum.toDouble() / totalNum, 2)
                        unlikeDegree = NumberUtils.roundDouble(unlikeNum.toDouble() / totalNum, 2)

                        webView?.loadUrl("javascript: drawVoteScale('" + Gson().toJson(voteResult) + "')")
                        webView?.loadUrl("javascript: showBtnAnimate('UNLIKE')")
                        webView?.loadUrl("javascript: changeInfoLikeOrUnLikeBgImg('UNLIKE')")
                    }
                } catch (e: Exception) {
                }
            } else {
                webView?.loadUrl("javascript: drawVoteScale(' ')")
            }
        }
    }

    /**
     * Maps the stored level to seek bar progress as (level - 4) * 20, so level 2 gives -40. A
     * stored value outside 1 to 7 leaves the bar where build put it.
     */
    private fun setSeekBarProgress(bar: BubbleSeekBar) {
        when (PrefsStore.getDefault().getInt("current_web_text_size", 4)) {
            1 -> bar.setProgress(-60f)
            2 -> bar.setProgress(-40f)
            3 -> bar.setProgress(-20f)
            4 -> bar.setProgress(0f)
            5 -> bar.setProgress(20f)
            6 -> bar.setProgress(40f)
            7 -> bar.setProgress(60f)
        }
    }

    /**
     * true shows the speak button and hides stop; false does the reverse, so exactly one of the
     * two is visible after each call.
     */
    private fun setTtsControlsVisible(play: Boolean) {
        if (play) {
            tvPbSpeak.visibility = View.VISIBLE
            tvPbStopRead.visibility = View.GONE
        } else {
            tvPbSpeak.visibility = View.GONE
            tvPbStopRead.visibility = View.VISIBLE
        }
    }

    /**
     * The bottom bar is hidden while the error view shows; dismissNetError shows it again.
     */
    override fun showNetError(isError: Boolean, message: String?, retry: Boolean) {
        flBottomContainer.visibility = View.GONE
        super.showNetError(isError, message, retry)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // Sets the title from "from_hot", exposes VoteJsBridge to page scripts as "voteRemoteObj"
        // and routes all six bottom buttons to onClick. Whenever the focus manager reports a
        // change, the audio focus listener stops reading and restores the speak button.
        super.initView()
        // The button fields are found by id inside this inflated layout, so this must run before
        // any of them is first read below.
        LayoutInflater.from(this).inflate(R.layout.view_health_msg_bottom_controller, flBottomContainer)
        fromHot = intent.getBooleanExtra("from_hot", false)
        if (fromHot) {
            titleBarView.setTitle(getString(R.string.hot_article))
        } else {
            titleBarView.setTitle(R.string.title_info_detail)
        }

        webView?.setBackgroundColor(Color.TRANSPARENT)
        // 注册暴露到页面的 JS
        webView?.addJavascriptInterface(VoteJsBridge(this@HealthMsgItemActivity), "voteRemoteObj")

        // 底部按钮
        tvPbShare.setOnClickListener(this)
        tvPbTextSize.setOnClickListener(this)
        tvPbStopRead.setOnClickListener(this)
        tvPbSpeak.setOnClickListener(this)
        tvPbCollected.setOnClickListener(this)
        tvPbCollect.setOnClickListener(this)

        // 监听外部焦点变化
        AudioFocusManager.addListener(object : AudioFocusListener {
            override fun onChanged() {
                TtsManager.stop()
                setTtsControlsVisible(true)
            }
        })
    }

    /**
     * requestType 0 shows the enabled collect button; any other value shows the enabled collected
     * button. For an ArticleInfo item, 0 also posts its infoId on the event bus.
     */
    override fun showLoading(requestType: Int) {
        if (requestType == 0) {
            tvPbCollected.visibility = View.GONE
            tvPbCollect.visibility = View.VISIBLE
            tvPbCollect.isEnabled = true
            if (articleInfo != null) {
                EventBus.post(articleInfo?.let { InfoIdHolder(it.infoId) })
            }
        } else {
            tvPbCollected.visibility = View.VISIBLE
            tvPbCollect.visibility = View.GONE
            tvPbCollected.isEnabled = true
        }
    }

    /**
     * Handles the reply to a repeat vote: the item is marked as voted and the repeat-vote message
     * is shown.
     */
    override fun dismissDialog() {
        hasVoted = true
        ToastUtil.show(getString(R.string.can_not_repeat_vote))
    }

    /**
     * A non-empty type means a vote already exists, so hasVoted is set. The type is pushed to the
     * page so the matching button background shows. A status of 0 shows the collect button; any
     * other status shows collected.
     */
    override fun showActions(result: FavoriteInfo) {
        voteInfo = result
        if (!TextUtils.isEmpty(result.type)) {
            hasVoted = true
        }

        webView?.loadUrl("javascript: changeInfoLikeOrUnLikeBgImg('${voteInfo?.type}')")

        if (voteInfo?.status == 0) {
            tvPbCollected.visibility = View.GONE
            tvPbCollect.visibility = View.VISIBLE
        } else {
            tvPbCollected.visibility = View.VISIBLE
            tvPbCollect.visibility = View.GONE
        }
    }

    /**
     * Both steps use null-safe calls, so this also runs when no dialog was ever shown. Clearing
     * the field lets the next showTextSizeDialog create a new one.
     */
    private fun dismissTextSizeDialog() {
        if (textSizeDialog?.isShowing == true) {
            textSizeDialog?.dismiss()
        }
        textSizeDialog = null
    }

    /**
     * Reloads the level from storage, which also overwrites textSizeLevel, and maps it to the
     * page's font offset (level - 4) * 2. Example: level 6 gives 4. Unknown levels give 0.
     */
    private fun getFontSizeValue(): Int {
        textSizeLevel = "current_web_text_size".spGetInt(4)
        when (textSizeLevel) {
            1 -> return -6
            2 -> return -4
            3 -> return -2
            4 -> return 0
            5 -> return 2
            6 -> return 4
            7 -> return 6
            else -> return 0
        }
    }

    /**
     * Shows the loading view, stores the extra in the field that matches its runtime type, then
     * asks the presenter for the like degrees and vote status of that id. With an extra of any
     * other type, or none, all five fields stay null and no request is made.
     */
    override fun initData(savedInstanceState: Bundle?) {
        showLoading()
        if (intent.getParcelableExtra<Parcelable>("info_entity") is ArticleInfo) {
            articleInfo = intent.getParcelableExtra("info_entity")
        } else if (intent.getParcelableExtra<Parcelable>("info_entity") is InfoItem) {
            newsItem = intent.getParcelableExtra("info_entity")
        } else if (intent.getParcelableExtra<Parcelable>("info_entity") is ArticleResult.ArticleItem) {
            graphicInfo = intent.getParcelableExtra("info_entity")
        } else if (intent.getParcelableExtra<Parcelable>("info_entity") is PageResult.Data) {
            videoInfo = intent.getParcelableExtra("info_entity")
        } else if (intent.getParcelableExtra<Parcelable>("info_entity") is HotBanner) {
            hotBanner = intent.getParcelableExtra("info_entity")
        }

        when {
            articleInfo != null -> {
                presenter?.loadLikeDegree(articleInfo?.infoId?.toLong())
                presenter?.loadVoteStatus(articleInfo?.infoId?.toLong())
            }
            newsItem != null -> {
                presenter?.loadLikeDegree(newsItem?.infoId)
                presenter?.loadVoteStatus(newsItem?.infoId)
            }
            graphicInfo != null -> {
                presenter?.loadLikeDegree(graphicInfo?.id)
                presenter?.loadVoteStatus(graphicInfo?.id)
            }
            videoInfo != null -> {
                presenter?.loadLikeDegree(videoInfo?.infoId?.toLong())
                presenter?.loadVoteStatus(videoInfo?.infoId?.toLong())
            }
            hotBanner != null -> {
                presenter?.loadLikeDegree(hotBanner?.dataId)
                presenter?.loadVoteStatus(hotBanner?.dataId)
            }
        }
    }

    /**
     * Opens a full-width bottom sheet holding a seven-stop seek bar. textSize keeps the level as
     * it was at opening, so the level is only saved when it changed.
     */
    private fun showTextSizeDialog() {
        textSizeDialog = Dialog(this, CommonR.style.br_ActionSheetDialogStyle)
        textSizeDialog?.show()

        val textSize = textSizeLevel
        val dialogView = View.inflate(this@HealthMsgItemActivity, R.layout.dialog_textsize_select, null)
        dialogView.minimumWidth = ScreenUtils.getScreenWidth(this@HealthMsgItemActivity)
        val window = textSizeDialog?.window
        window?.setGravity(Gravity.START or Gravity.BOTTOM)  // 设置靠近屏幕底部
        val lp = window?.attributes
        lp?.x = 0 // 新位置X坐标
        lp?.y = 0 // 新位置Y坐标
        window?.attributes = lp
        textSizeDialog?.window?.setContentView(dialogView)

        // This covers closing by back or by an outside touch. Tapping sure also dismisses the
        // dialog, so this listener runs too, and the same level and "been set" flag may be written
        // by both paths.
        textSizeDialog?.setOnDismissListener { dialog: DialogInterface ->
            if (textSizeLevel != textSize) {
                textSizeLevel.spPutInt("current_web_text_size")
                true.spPutBoolean("web_text_size_been_set")
            }
        }

        dialogView.findViewById<TextView>(R.id.tv_sure).setOnClickListener { view ->
            run {
                textSizeDialog?.dismiss()
                textSizeDialog = null
                if (textSizeLevel != textSize) {
                    textSizeLevel.spPutInt("current_web_text_size")
                    true.spPutBoolean("web_text_size_been_set")
                }
            }
        }
        val bar = dialogView.findViewById<BubbleSeekBar>(R.id.sb_text_size)
        // A range of -60 to 60 in six sections gives seven stops 20 apart, one per level.
        bar.configBuilder
                .min(-60f)
                .max(60f)
                .sectionCount(6) // 分为六段
                .trackSize(1) // tracker高度
                .trackColor(ContextCompat.getColor(this, CommonR.color.br_color_b5b6b5))
                .thumbColor(ContextCompat.getColor(this, CommonR.color.br_color_1ba2ec))
                .sectionTextColor(ContextCompat.getColor(this, android.R.color.white))
                .showSectionText()
                .build()

        // Runs after build, so the progress is set within the configured range.
        setSeekBarProgress(bar)

        bar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
            // Starts outside the possible range so the first callback is never skipped; later
            // repeats of the same progress are ignored. Progress between stops leaves the level
            // unchanged but still reapplies the font.
            private var lastProgress = -1000
            override fun onProgressChanged(progress: Int, progressFloat: Float) {
                Logger.withTag("HealthMsgItemActivity").logDebug("progress: $progress")
                if (lastProgress == progress) {
                    return
                }
                lastProgress = progress
                when (progress) {
                    -60 -> textSizeLevel = 1
                    -40 -> textSizeLevel = 2
                    -20 -> textSizeLevel = 3
                    0 -> textSizeLevel = 4
                    20 -> textSizeLevel = 5
                    40 -> textSizeLevel = 6
                    60 -> textSizeLevel = 7
                    else -> {
                    }
                }
                // The font changes live while dragging; the level is saved only when the dialog
                // closes.
                changeWebFont()
            }

            override fun onStartTrackingTouch(progress: Int, progressFloat: Float) {

            }

            override fun onStopTrackingTouch(progress: Int, progressFloat: Float) {

            }
        })
    }

    /**
     * query1 starts a query and query2 extends one; both carry network state, the font offset,
     * both degrees and channel=os. Example: a locationUrl with no "?" at level 4 with degrees
     * 0.8/0.2 gets "?NetworkStatus=…&fontSize=0&likeDegree=0.8&unlikeDegree=0.2&channel=os". The
     * loadUrl call below is the only page load this class issues.
     */
    override fun showResult(result: VoteResult) {
        voteResult = result
        val query1 = "?NetworkStatus=${NetworkUtils.getNetworkState(this)}&fontSize=" + getFontSizeValue() + "&likeDegree=" +
                voteResult?.likeDegree + "&unlikeDegree=" + voteResult?.unlikeDegree + "&channel=os"
        val query2 = "&NetworkStatus=${NetworkUtils.getNetworkState(this)}&fontSize=" + getFontSizeValue() + "&likeDegree=" +
                voteResult?.likeDegree + "&unlikeDegree=" + voteResult?.unlikeDegree + "&channel=os"
        val url = when {
            articleInfo != null ->
                if (articleInfo?.locationUrl?.contains("?") == true)
                    articleInfo?.locationUrl + query2
                else
                    articleInfo?.locationUrl + query1
            newsItem != null ->
                if (newsItem?.locationUrl?.contains("?") == true)
                    newsItem?.locationUrl + query2
                else
                    newsItem?.locationUrl + query1
            graphicInfo != null ->
                if (graphicInfo?.locationUrl?.contains("?") == true)
                    graphicInfo?.locationUrl + query2
                else
                    graphicInfo?.locationUrl + query1
            videoInfo != null ->
                if (videoInfo?.locationUrl?.contains("?") == true)
                    videoInfo?.locationUrl + query2
                else
                    videoInfo?.locationUrl + query1
            hotBanner != null ->
                if (hotBanner?.url?.contains("?") == true)
                    hotBanner?.url + query2
                else
                    hotBanner?.url + query1
            else -> ""
        }
        this.url = url
        // This must follow the url set above: it reads url as just set, with the query
        // already attached, and appends the uid to it.
        this.url = this.url.appendUid(AccountSession.currentUser.uid)

        loadUrl()
    }

    /**
     * Applies the level to the loaded page through changeFont, using the same offsets as
     * getFontSizeValue. Levels outside 1 to 7 send nothing.
     */
    private fun changeWebFont() {
        when (textSizeLevel) {
            1 -> webView?.loadUrl("javascript: changeFont('-6')")
            2 -> webView?.loadUrl("javascript: changeFont('-4')")
            3 -> webView?.loadUrl("javascript: changeFont('-2')")
            4 -> webView?.loadUrl("javascript: changeFont('0')")
            5 -> webView?.loadUrl("javascript: changeFont('2')")
            6 -> webView?.loadUrl("javascript: changeFont('4')")
            7 -> webView?.loadUrl("javascript: changeFont('6')")
        }
    }

    /**
     * Runs when the error view goes away. It reapplies the stored font, shows the first-visit
     * guide and, when ActivationChecker reports a positive balance, asks the presenter to load
     * info for the item's id. This chain checks newsItem first, while the other chains check
     * articleInfo first. It then restores the saved vote background and shows the bottom bar
     * before calling super.
     */
    override fun dismissNetError() {
        textSizeLevel = "current_web_text_size".spGetInt(4)
        changeWebFont()
        // 显示遮罩
        showGuideIfFirstEnter()
        if (ActivationChecker.hasPositiveBalance()) {
            when {
                    newsItem != null -> {
                        presenter?.loadInfo(newsItem?.infoId)
                    }
                    articleInfo != null -> {
                        presenter?.loadInfo(articleInfo?.infoId?.toLong())
                    }
                    graphicInfo != null -> {
                        presenter?.loadInfo(graphicInfo?.id)
                    }
                    videoInfo != null -> {
                        presenter?.loadInfo(videoInfo?.infoId?.toLong())
                    }
                    hotBanner != null -> {
                        presenter?.loadInfo(hotBanner?.dataId)
                    }
            }
        }

        if (voteInfo != null) {
            webView?.loadUrl("javascript: changeInfoLikeOrUnLikeBgImg('${voteInfo?.type}')")
        }

        flBottomContainer.visibility = View.VISIBLE
        super.dismissNetError()
    }

    /**
     * Re-enables both favorite buttons whatever the status value; the click handlers had disabled
     * them.
     */
    override fun setStatus(status: Int) {
        tvPbCollected.isEnabled = true
        tvPbCollect.isEnabled = true
    }

    fun onReceivedTitle(title: String?) {}

    override fun createPresenter(): MeetingInteractPresenter {
        return MeetingInteractPresenter(this)
    }

    private fun markPageLoaded() {
        isPageLoaded = true
    }

    /**
     * Refuses to run until the page has called onLoaded. The stop button appears before any text
     * arrives. A zero music volume only shows a warning, and reading still starts. The result of
     * the page's extractContent arrives in the WebView callback.
     */
    private fun speakArticle() {
        if (!isPageLoaded) {
            ToastUtil.show(getString(R.string.web_not_loaded_try_later))
            return
        }

        setTtsControlsVisible(false)
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            ToastUtil.show(getString(CommonR.string.br_alert_volume_zero))
        }
        webView?.evaluateJavascript("javascript:extractContent()") { value ->
            onArticleExtracted(value)
        }
    }

    /**
     * evaluateJavascript returns a JSON value: a string comes quoted and escaped, and a missing
     * result comes as "null". Gson unquotes it, and the text is trimmed of spaces and control
     * characters at both ends. WakeLockListener holds the activity only weakly, so the speech
     * callback does not keep it alive.
     */
    private fun onArticleExtracted(value: String?) {
        Logger.withTag("HealthMsgItemActivity").logDebug("value：" + value)
        if (!TextUtils.isEmpty(value) && "null" != value) {
            val text = Gson().fromJson(value, String::class.java) ?: ""
            TtsManager.speakAlways(MainApplication.getApplication(), text.trim { it <= ' ' }, false, WakeLockListener(this))
        } else {
            ToastUtil.show(getString(R.string.alert_no_read_msg))
        }
    }

    /**
     * The flag is cleared before the guide is shown, so the guide appears only once even if it is
     * left without a tap. The speak area starts reading directly; the info and close areas only
     * dismiss the popup.
     */
    private fun showGuideIfFirstEnter() {
        if (PrefsStore.getDefault().getBoolean("is_first_enter_health_msg", true)) {
            PrefsStore.getDefault().putBoolean("is_first_enter_health_msg", false)
            // 显示遮罩
            val view = View.inflate(this, R.layout.pop_healthmsg_guide, null)
            val guidePop = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            guidePop.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val close = view.findViewById<ImageView>(R.id.v_close)
            val info = view.findViewById<TextView>(R.id.tv_info)
            view.findViewById<View>(R.id.v_speak).setOnClickListener {
                speakArticle()
                guidePop.dismiss()
            }
            info.setOnClickListener { guidePop.dismiss() }
            close.setOnClickListener { guidePop.dismiss() }
            // The popup is full-screen and focusable with a background set, so back or an outside
            // touch can dismiss it.
            guidePop.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)

            val operatingAnim = AnimationUtils.loadAnimation(this@HealthMsgItemActivity, WidgetR.anim.br_lib_widget_main_pop_in)
            operatingAnim.fillAfter = true
            operatingAnim.isFillEnabled = true
            view.startAnimation(operatingAnim)
        }
    }

    /**
     * Only result codes 200, 201 and 202 report a share. The id comes from whichever item is set,
     * falling back to the banner's dataId. Items opened from hot report a viral share: type 1 when
     * the banner's bannerId is null or -1, otherwise 2. Other items report a plain share. A null
     * id reports nothing.
     */
    override fun onShareResult(shareHelper: ShareHelper, media: SocializeMedia?, resultCode: Int) {
        super.onShareResult(shareHelper, media, resultCode)

        when (resultCode) {
            200, 201, 202 -> {
                val id =
                    if (articleInfo != null) {
                        articleInfo?.infoId?.toLong()
                    } else if (newsItem != null) {
                        newsItem?.infoId
                    } else if (graphicInfo != null) {
                        graphicInfo?.id
                    } else if (videoInfo != null) {
                        videoInfo?.infoId?.toLong()
                    } else {
                        hotBanner?.dataId
                    }
                if (fromHot && id != null) {
                    if (hotBanner?.bannerId == null || hotBanner?.bannerId == -1L) {
                        presenter?.reportViralShare(id.toInt(), 1, hotBanner?.bannerId?.toInt())
                    } else {
                        presenter?.reportViralShare(id.toInt(), 2, hotBanner?.bannerId?.toInt())
                    }
                } else if (id != null) {
                    presenter?.reportShare(id)
                }
            }
        }
    }

    /**
     * A TTS callback that reaches the activity only through a weak reference. Each method posts
     * its work to the UI dispatcher and skips a collected or finishing activity. onStart keeps the
     * screen on; stop, success and error each restore the speak button and clear that flag.
     */
    private class WakeLockListener internal constructor(activity: HealthMsgItemActivity) : TtsCallback {
        private val activityRef: WeakReference<HealthMsgItemActivity> = WeakReference(activity)

        override fun onStart() {
            UiDispatcher.post {
                val activity = activityRef.get()
                if (activity != null && !activity.isFinishing) {
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
        }

        override fun onStop() {
            UiDispatcher.post {
                val activity = activityRef.get()
                if (activity != null && !activity.isFinishing) {
                    activity.setTtsControlsVisible(true)
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }

        }

        override fun onSuccess() {
            UiDispatcher.post {
                val activity = activityRef.get()
                if (activity != null && !activity.isFinishing) {
                    activity.setTtsControlsVisible(true)
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }

        }

        override fun onError() {
            UiDispatcher.post {
                val activity = activityRef.get()
                if (activity != null && !activity.isFinishing) {
                    activity.setTtsControlsVisible(true)
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }

        }

    }

    /**
     * 原生交互类，用于和网页的JS进行交互
     */
    class VoteJsBridge internal constructor(activity: HealthMsgItemActivity) {

        /**
         * Held weakly so the WebView's reference to this bridge does not keep the activity alive
         * after it finishes.
         */
        private var activityRef: WeakReference<HealthMsgItemActivity> = WeakReference(activity)

        /**
         * The page script calls this when its content is ready; it is the only place isPageLoaded
         * becomes true.
         */
        @JavascriptInterface
        fun onLoaded() {
            val activity = activityRef.get() ?: return
            activity.markPageLoaded()
        }

        /**
         * Handles the vote button on the page. It checks the network first, then hasVoted, then
         * commits the vote for whichever item is set. A banner without a bannerId sends its own
         * type; a banner with one sends source type 2 and the bannerId.
         */
        @JavascriptInterface
        fun infoVote(voteType: String) {
            val activity = activityRef.get() ?: return
            if (NetworkUtils.isNetworkConnected(activity)) {
                if (activity.hasVoted) {
                    ToastUtil.show(activity.getString(R.string.can_not_repeat_vote))
                    return
                }

                if (activity.articleInfo != null) {
                    activity.presenter?.commitVote(activity.articleInfo?.infoId?.toLong(), voteType)
                } else if (activity.newsItem != null) {
                    activity.presenter?.commitVote(activity.newsItem?.infoId, voteType)
                } else if (activity.graphicInfo != null) {
                    activity.presenter?.commitVote(activity.graphicInfo?.id, voteType)
                } else if (activity.videoInfo != null) {
                    activity.presenter?.commitVote(activity.videoInfo?.infoId?.toLong(), voteType)
                } else if (activity.hotBanner != null) {
                    if (activity.hotBanner?.bannerId == null) {
                        activity.presenter?.commitVote(activity.hotBanner?.dataId, voteType,
                            activity.hotBanner?.type, activity.hotBanner?.bannerId?.toInt())
                    } else {
                        activity.presenter?.commitVote(activity.hotBanner?.dataId, voteType, 2,
                            activity.hotBanner?.bannerId?.toInt())
                    }
                }
            } else {
                ToastUtil.showNoNetwork()
            }
        }

        /**
         * JavascriptInterface methods run on a WebView background thread, so the redraw is posted
         * to the UI dispatcher before the WebView is touched.
         */
        @JavascriptInterface
        fun voteScale() {
            UiDispatcher.post {
                val activity = activityRef.get() ?: return@post
                drawVote(activity)
            }

        }

        /**
         * Sends the current counts as JSON, or a blank argument when showResult has not yet stored
         * a result.
         */
        private fun drawVote(activity: HealthMsgItemActivity) {
            if (activity.voteResult != null) {
                activity.webView?.loadUrl("javascript: drawVoteScale('" + Gson().toJson(activity.voteResult) + "')")
            } else {
                activity.webView?.loadUrl("javascript: drawVoteScale(' ')")
            }
        }

    }

}
