/*
 * Displays a full-screen overlay of hot health content with three panels: loading, error with
 * retry, and content holding a banner carousel and a two-column staggered list. The caller drives
 * it through showState with raw codes 0, 1 and 2. On success it animates, speaks a tip once, loads
 * the title icon, then builds the banner and the list. Banner pages and list items pass
 * ClickGuard, stop TTS and report through track before acting on their type. Tapping retry returns
 * to loading and calls the constructor's callback, and tapping close invokes the registered
 * CloseCallback.
 */
package com.ralnevex.main.function.main.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.ralnevex.common.video.activity.VideoPlayerActivity
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgCategoryActivity
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgItemActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.BannerHolder
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.EventPoster
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.HotArticleAdapter
import com.ralnevex.insurance.customer.HotBanner
import com.ralnevex.insurance.customer.HotEntity
import com.toolkit.HotItemClickEvent
import com.ralnevex.insurance.customer.Selectable
import com.ralnevex.insurance.customer.SpaceItemDecoration2
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.insurance.customer.startActivityIfReady
import kotterknife.bindView

/**
 * The onClick parameter has no default, so this view cannot be built from XML by the usual view
 * constructors and must be created in code.
 */
@SuppressLint("ViewConstructor")
class HotArticleView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    onClick: ((HotArticleView) -> Unit),
) : FrameLayout(context, attrs, defStyleAttr), Selectable, View.OnClickListener {

    /**
     * These lookups run against children inflated in init, and every use below goes through safe
     * calls.
     */
    private val mFlContent: FrameLayout? by bindView(R.id.fl_content)
    private val mMore: LinearLayout? by bindView(R.id.ll_more)
    private val mCardView: CardView? by bindView(R.id.cv_hot_banner)
    private val mHotBanner: ConvenientBanner<Any>? by bindView(R.id.hot_banner)
    /**
     * The field is typed as View and cast to RecyclerView at each use. If the cast fails, the
     * layout manager, spacing and adapter are all skipped.
     */
    private val mRecyclerView: View? by bindView(R.id.recycler_view)
    private val mIvHotTitle: ImageView? by bindView(R.id.iv_hot_title)
    private val mClose: ImageView? by bindView(R.id.iv_close)

    private val mRlLoading: RelativeLayout? by bindView(R.id.include_loading)//加载状态
    private val mLlContent: LinearLayout? by bindView(R.id.ll_content)//内容页
    private val mRlError: RelativeLayout? by bindView(R.id.rl_error)
    /**
     * This id comes from the widget module's layout, and tapping this text is the retry action
     * handled in onClick.
     */
    private val mTvMsgNetwork: TextView? by bindView(com.ralnevex.widget.R.id.tv_msg_network)//显示请求错误

    /**
     * This is called with this view after onClick has switched the panels back to loading. It is a
     * public var, so it can be replaced after construction.
     */
    var mOnClickListener: ((HotArticleView) -> Unit) = onClick//点击重新加载

    private var closeCallback: CloseCallback? = null//关闭

    init {
        setBackgroundResource(com.ralnevex.common.R.color.br_black_a80)//背景颜色
        // A clickable root consumes taps that land on the dimmed background, so they do not reach
        // views behind the overlay.
        isClickable = true
        isFocusable = true
        // Inflation must come before the binding and listener code below, because those lookups
        // need the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_hot_article, this)

        (mRecyclerView as? RecyclerView)?.let {
            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            it.layoutManager = layoutManager
            val spacingInPixels =
                MainApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x10)
            // The column count 2 matches the layout manager, and the same x10 pixel spacing is
            // passed for both spacing arguments.
            val itemDecoration = SpaceItemDecoration2(2, spacingInPixels, spacingInPixels, true)
            it.addItemDecoration(itemDecoration)
        }

        // All three listeners point at onClick, which tells the views apart by identity.
        mMore?.setOnClickListener(this)
        mClose?.setOnClickListener(this)
        mTvMsgNetwork?.setOnClickListener(this)
    }

    /**
     * A new adapter is built on each successful load that has a list.
     */
    private var adapter: HotArticleAdapter? = null

    /**
     * If hotEntity or hotList is null, the field keeps whatever adapter an earlier call built, and
     * the assignment at the end re-attaches it.
     */
    private fun setHotArticle(hotEntity: HotEntity?) {
        hotEntity?.let {
            val hotList = it.hotList
            hotList?.let { data ->
                adapter = HotArticleAdapter(data, mHealthClick = { _data ->
                    if (!ClickGuard.allowClick()) {
                        return@HotArticleAdapter
                    }
                    ClickGuard.interval = 1500
                    TtsManager.stop()
                    track(4, _data.type ?: 1, _data.time?.toLong() ?: 0L, _data.dataId ?: 0L)
                    EventPoster.post(HotItemClickEvent())
                }, mArticleClick = { _data ->
                    if (!ClickGuard.allowClick()) {
                        return@HotArticleAdapter
                    }
                    ClickGuard.interval = 1500
                    //停止tts语音播报
                    TtsManager.stop()
                    track(1, _data.type ?: 1, _data.time?.toLong() ?: 0L, _data.dataId ?: 0L)
                    val banner = HotBanner(
                        null, _data.dataId, _data.type, _data.time, _data.img, _data.title, _data.url
                    )
                    when (_data.type) {
                        1 -> { //健康资讯
                            context.startActivity(
                                HealthMsgItemActivity.newIntent(context, banner, true)
                            )
                        }
                        2 -> { //web
                            // url stays null when the banner has no url, and then no screen opens.
                            var url: String? = null
                            banner.url?.let {
                                url = it.appendQuery(ENTER_SOURCE)
                            }
                            url?.let {
                                context.startActivity(
                                    OperateActivity.buildProgressIntent(context, it)
                                )
                            }
                        }
                        // Type 3 opens no screen and only posts the same event as a health-item
                        // tap.
                        3 -> {
                            EventPoster.post(HotItemClickEvent())
                        }
                        4 -> {
                            banner.url?.let {
                                // A missing title is passed as an empty string. Any type other
                                // than 1 to 4 gets tracking only.
                                context.startActivityIfReady(
                                    VideoPlayerActivity.createIntent(context,
                                        it, banner.title ?: "", true
                                    )
                                )
                            }

                        }

                    }
                })
            }
        }
        (mRecyclerView as? RecyclerView)?.let {
            it.adapter = adapter
        }
    }

    /**
     * Nothing is set up for a null or empty list. showState hides the card in that case.
     */
    private fun setHotBanner(hotEntity: HotEntity?) {
        val bannerList: List<HotBanner>? = hotEntity?.bannerList
        bannerList?.let { htList ->
            if (htList.isNotEmpty()) {
                // With one banner, looping is off and the indicator array is two zeros instead of
                // the drawables. With three banners, the carousel loops with the normal and
                // focused indicator pair.
                val isLoop = htList.size != 1//只有一张时不循环轮播
                val res: IntArray = if (htList.size == 1) {
                    val list = listOf(0, 0)
                    list.toIntArray()
                } else {
                    val list = listOf(
                        com.ralnevex.common.R.drawable.br_ic_page_indicator,
                        com.ralnevex.common.R.drawable.br_ic_page_indicator_focused
                    )
                    list.toIntArray()
                }
                mHotBanner?.setPages(object : CBViewHolderCreator {
                    override fun getLayoutId(): Int {
                        return R.layout.view_hot_banner
                    }

                    override fun createHolder(itemView: View): BannerHolder {
                        return BannerHolder(itemView)
                    }
                }, htList)
                    ?.setCanLoop(isLoop)
                    ?.setPageIndicator(res)
                    ?.startTurning(4000)
                    ?.setOnItemClickListener { position ->
                        if (!ClickGuard.allowClick()) {
                            return@setOnItemClickListener
                        }
                        ClickGuard.interval = 1500
                        TtsManager.stop()
                        // position indexes htList, the same list given to setPages, with the same
                        // null defaults as the list clicks.
                        val type = htList[position].type ?: 1
                        val time = htList[position].time?.toLong() ?: 0L
                        val dataId = htList[position].dataId ?: 0L

                        // Code 2 marks a banner tap.
                        track(2, type, time, dataId)
                        // The branch uses the raw type, so a null type is tracked as 1 but opens
                        // nothing. There is no type 3 branch, so type 3 pages are only tracked.
                        when (htList[position].type) {
                            1 -> {//健康资讯
                                context.startActivity(
                                    HealthMsgItemActivity.newIntent(context, htList[position], true)
                                )
                            }
                            2 -> { //web
                                var url: String? = null
                                htList[position].url?.let {
                                    url = it.appendQuery(ENTER_SOURCE)
                                }
                                url?.let {
                                    context.startActivity(
                                        OperateActivity.buildProgressIntent(context, it)
                                    )
                                }
                            }
                            4 -> {
                                htList[position].url?.let { url ->
                                    context.startActivityIfReady(
                                        VideoPlayerActivity.createIntent(
                                            context, url, htList[position].title ?: "", true
                                        )
                                    )
                                }
                            }
                        }
                    }
            }
        }

    }

    companion object {
        /**
         * These constants are private, so outside callers pass the raw values 0, 1 or 2 to
         * showState.
         */
        private const val NET_LOADING = 0
        private const val NET_SUCCESS = 1
        private const val NET_ERROR = 2

        /**
         * This query is appended to web urls opened from the banner or the list.
         */
        private const val ENTER_SOURCE = "enter_source=13"
    }

    fun interface CloseCallback {
        fun invoke()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A rejected tap is still reported to the analytics helper before returning, so every exit
        // path reports the click.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        ClickGuard.interval = 1500
        when (v) {
            mMore -> { //点击更多 进入列表
                context.startActivity(HealthMsgCategoryActivity.createIntent(context))
            }
            mClose -> { //关闭
                closeCallback?.invoke()
            }
            mTvMsgNetwork -> {
                // Only loading and content visibility change here. The error panel's visibility is
                // left as it was.
                mLlContent?.visibility = View.GONE
                mRlLoading?.visibility = View.VISIBLE
                mOnClickListener.invoke(this)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    fun setCloseCallback(callback: CloseCallback) {
        this.closeCallback = callback
    }

    /**
     * Any state other than the three codes is ignored.
     */
    fun showState(hotEntity: HotEntity?, state: Int) {
        when (state) {
            NET_LOADING -> { //加载
                // Loading does not touch the error panel.
                mLlContent?.visibility = View.GONE
                mRlLoading?.visibility = View.VISIBLE
            }
            NET_SUCCESS -> {    //设置请求成功
                mRlLoading?.visibility = View.GONE
                mLlContent?.visibility = View.VISIBLE
                mRlError?.visibility = View.GONE
                //设置动画
                val animation: Animation = AnimationUtils.loadAnimation(
                    context,
                    com.ralnevex.common.R.anim.br_bounce_anim
                )
                mFlContent?.startAnimation(animation)
                //语音播报
                TtsManager.speakOnce(
                    MainApplication.application,
                    context.getString(R.string.hot_article_tip)
                )
                hotEntity?.let {
                    it.icon?.let { icon ->
                        AvatarLoader.loadImageAutoGif(icon, mIvHotTitle)
                    }
                }
                val banner = hotEntity?.bannerList
                val bannerEmpty = banner.isNullOrEmpty()
                // The card is hidden when the banner list is null or empty, and setHotBanner then
                // skips setup.
                mCardView?.visibility = if (bannerEmpty) View.GONE else View.VISIBLE
                setHotBanner(hotEntity)
                setHotArticle(hotEntity)
            }
            // On error the content container is shown together with the error panel, and the retry
            // text inside it calls back through onClick.
            NET_ERROR -> {   //异常
                val animation: Animation = AnimationUtils.loadAnimation(
                    context,
                    com.ralnevex.common.R.anim.br_bounce_anim
                )
                mFlContent?.startAnimation(animation)
                mRlLoading?.visibility = View.GONE
                mLlContent?.visibility = View.VISIBLE
                mRlError?.visibility = View.VISIBLE
            }
        }
    }


    /**
     * This forwards to FeedbackApi. The first argument names the source: 1 for a list article, 2
     * for a banner page and 4 for a list health item.
     */
    fun track(type: Int, clickItemType: Int, time: Long, dataId: Long) {
        FeedbackApi.instance.viewHotInfo(type, clickItemType, time, dataId)
    }

    /**
     * Always returns false for the Selectable contract.
     */
    override fun isSelectable(): Boolean {
        return false
    }

}
