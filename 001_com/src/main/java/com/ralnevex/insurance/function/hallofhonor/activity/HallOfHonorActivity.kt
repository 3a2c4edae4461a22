/*
 * Runs an honor page with two tabs (individual and team), a horizontal date strip for choosing a
 * period, a like button with Lottie animations, a scrolling barrage of like messages and a share
 * flow that renders the content into a bitmap. initData starts the presenter, which reports back
 * through the MeetingView callbacks: onListLoaded fills the date strip, onDetailLoaded routes the
 * current honorPage by presenter.mode into the individual, team or empty layout, and onItemChecked
 * turns each Barrage into a live danmaku. The presenter's mode and query are shared with the
 * views, and the date returned by getViewTitle is the reference that decides whether likes are
 * enabled and real like data feeds the barrage. initView must prepare the danmaku view before any
 * barrage arrives, and onPause/onResume stop and restart both the danmaku view and the presenter's
 * carousel.
 */
package com.ralnevex.insurance.function.hallofhonor.activity

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActiveAwardHistoryDateEntity
import com.ralnevex.insurance.customer.ActiveAwardReportEntity
import com.ralnevex.insurance.customer.AgentLike
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.Barrage
import com.ralnevex.insurance.customer.ClickGuard
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.HonorDateAdapter
import com.ralnevex.insurance.customer.HonorPresenter
import com.ralnevex.insurance.customer.ImageCompressor
import com.ralnevex.insurance.customer.LikeDefaultDesc
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.MeetingView
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PageStateController
import com.ralnevex.insurance.customer.PersonalData
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareMusic
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.TeamData
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.ContextCompatHelper.getAppName
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.ralnevex.widget.recyclerview.OnRecyclerViewScrollListener
import com.ralnevex.widget.textview.VerticalTextView
import kotterknife.bindView
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.controller.IDanmakuView
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.Duration
import master.flame.danmaku.danmaku.model.IDisplayer
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer
import skin.support.annotation.SkinUnable
import java.lang.ref.WeakReference
import java.util.Random

/**
 * 荣誉殿堂
 */
@SkinUnable
class HallOfHonorActivity : BaseActivity<HonorPresenter>(), View.OnClickListener, MeetingView, ShareHelper.Listener {

    /**
     * Each view is resolved lazily by kotterknife on first access, so none of these may be read
     * before the content view is in place.
     */
    private val mRlContentRoot: View by bindView(R.id.rl_content_root)
    private val mRlContentContentRoot: View by bindView(R.id.rl_content_content_root)
    private val mTvIndividualChampion: TextView by bindView(R.id.tv_individual_champion)
    private val mTvTeamChampion: TextView by bindView(R.id.tv_team_champion)
    private val mRlContent: View by bindView(R.id.rl_content)
    private val mIvBg: ImageView by bindView(R.id.iv_bg)
    private val mLlIndividualContent: View by bindView(R.id.ll_individual_content)
    private val mRlIndividualLabel: View by bindView(R.id.rl_individual_label)
    private val mTvIndividualLabel: VerticalTextView by bindView(R.id.tv_individual_label)
    private val mTvIndividualTeam: TextView by bindView(R.id.tv_individual_team)
    private val mTvIndividualDate: TextView by bindView(R.id.tv_individual_date)
    private val mIvIndividualChampionIcon: View by bindView(R.id.iv_individual_champion_icon)
    private val mIvIndividualChampionLeave: View by bindView(R.id.iv_individual_champion_leave)
    private val mTvTeamDef: TextView by bindView(R.id.tv_team_def)
    private val mTvTeamName: TextView by bindView(R.id.tv_team_name)
    private val mTvTeamDesc: TextView by bindView(R.id.tv_team_desc)
    private val mTvTeamDate: TextView by bindView(R.id.tv_team_date)
    private val mIvTeamSeal: View by bindView(R.id.iv_team_seal)
    private val mIvLike: ImageView by bindView(R.id.iv_like)
    private val mRlLikeAnim: RelativeLayout by bindView(R.id.rl_like_anim)
    private val mTvShareData: TextView by bindView(R.id.tv_share_data)
    private val mTvReceiveVisitorsData: TextView by bindView(R.id.tv_receive_visitors_data)
    private val mTvHealthVisitsData: TextView by bindView(R.id.tv_health_visits_data)
    private val mTvDate: TextView by bindView(R.id.tv_hall_of_honor_date)
    private val mRvDate: RecyclerView by bindView(R.id.rv_date)
    private val mTvGoMyBattlePaper: View by bindView(R.id.tv_go_my_battle_paper)

    /**
     * Page-state overlay over the inner content root; it switches between error, loading and
     * hidden states in onLoadStart, onLoadFailed and onRefresh.
     */
    private var presenter3: PageStateController? = null

    /**
     * Looked up in initView, then released and nulled in onBackPressed and onDestroy; every use
     * goes through ?. so calls after release do nothing.
     */
    private var danmakuView: IDanmakuView? = null
    /**
     * Built in initView; its danmaku factory creates every barrage item, and onItemChecked gives
     * up while it is null.
     */
    private var danmakuContext: DanmakuContext? = null

    /**
     * Date strip adapter; its last item's date doubles as the page title and as the reference that
     * getViewTitle compares against presenter.query.
     */
    private var dateAdapter: HonorDateAdapter? = null

    /**
     * Extra size added to both the width and the height of the label container around the measured
     * vertical text.
     */
    private val mRlIndividualLabelPadding by lazy { resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x18) }

    /**
     * Nothing in this class changes it, so isStatusBarDarkText keeps returning false.
     */
    private var overlayEnabled: Boolean = false

    /**
     * Created in initData; the share action in the title bar opens it anchored at the content
     * root.
     */
    private var shareHelper: ShareHelper? = null

    override fun getLayoutId2(): Int = layoutRes

    override fun getStatusBarColor(): Int = backgroundColorRes

    override fun isStatusBarDarkText(): Boolean = overlayEnabled

    override fun getContentView(): View? {
        return mRlContentRoot
    }

    /**
     * Returns the date of the last adapter item, or null when the adapter is absent or empty. For
     * dates [a, b, c], a query of c counts as the current period, while a query of b disables
     * likes and builds the barrage without like data.
     */
    override fun getViewTitle(): String? {
        return dateAdapter?.let {
            if (it.isEmpty() == false) {
                (it.getItem(it.itemCount - 1) as? ActiveAwardHistoryDateEntity)?.date
            } else {
                null
            }
        }
    }

    /**
     * Wires the tabs, date strip, like button and report link, then configures and prepares the
     * danmaku view. The like views start non-clickable and the barrage starts hidden until a
     * detail is rendered.
     */
    override fun initView() {
        titleBarView.applyStyle(1)
        // The cast throws if the layout's barrage_view does not implement IDanmakuView.
        danmakuView = findViewById<View>(R.id.barrage_view) as IDanmakuView
        presenter3 = PageStateController(mRlContentContentRoot)
        mTvIndividualChampion.setOnClickListener(this)
        mTvTeamChampion.setOnClickListener(this)
        titleBarView.setTitle(R.string.br_m_insurance_hall_of_honor)
        mRvDate.layoutManager = LinearLayoutManager(this).also { it.orientation = LinearLayoutManager.HORIZONTAL }
        // The adapter receives a lambda rather than a value, so each time it calls it the lambda
        // reads the presenter's current query.
        dateAdapter = HonorDateAdapter { presenter?.query }
        mRvDate.adapter = dateAdapter
        // Tapping the date that is already the query does nothing; otherwise the tap passes the
        // click guard, is tracked, is checked for network and starts a new search.
        // notifyDataSetChanged makes the adapter re-read the query through its lambda.
        dateAdapter?.setOnItemClickListener { adapter, view, position ->
            val entity = dateAdapter?.getItem(position) as? ActiveAwardHistoryDateEntity ?: return@setOnItemClickListener
            if (entity.date != presenter?.query) {
                if (!ClickGuard.allowClick()) return@setOnItemClickListener
                EventTracker.trackCode(100164)
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtil.showNoNetwork()
                    return@setOnItemClickListener
                }
                presenter?.searchHonor(entity.date)
                dateAdapter?.notifyDataSetChanged()
            }
        }
        // When the strip reports its top has been reached, the presenter is asked to load dates
        // keyed by the first item's date; onLoadMore is left empty.
        mRvDate.addOnScrollListener(object : OnRecyclerViewScrollListener() {
            override fun onScrolledToTop() {
                dateAdapter?.let {
                    if (it.isEmpty() == false) {
                        (it.getItem(0) as? ActiveAwardHistoryDateEntity)?.let { entity ->
                            presenter?.loadHonorList(entity.date)
                        }
                    }
                }
            }

            override fun onLoadMore() {
            }

        })
        updateTabStyle()
        // Shared by the like icon and the animation container. After the guard and network check
        // it updates the UI at once (liked icon, animation shown, icon hidden) and only then calls
        // submitRecord. A praise barrage is added only when submitRecord returns true.
        val likeClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ClickGuard.allowClick()) return
                if (!NetworkUtils.isNetworkAvailable(this@HallOfHonorActivity)) {
                    ToastUtil.showNoNetwork()
                    return
                }
                setLikeIcon(true)
                mRlLikeAnim.visibility = View.VISIBLE
                mIvLike.visibility = View.GONE
                playLottieAnimation("hall_of_honor_like")
                presenter?.let {
                    if (it.submitRecord()) {
                        addPraiseBarrage()
                    }
                }
            }
        }
        mIvLike.setOnClickListener(likeClickListener)
        // Both stay disabled until setIndividualData or setTeamData enables them for the date that
        // matches getViewTitle.
        mIvLike.isClickable = false
        mRlLikeAnim.setOnClickListener(likeClickListener)
        mRlLikeAnim.isClickable = false
        // The negative top margin, the size of the x106 dimension, pulls the champion icon upward
        // out of its normal position.
        val lp = mIvIndividualChampionIcon.layoutParams as RelativeLayout.LayoutParams
        lp.topMargin = -resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x106)
        mIvIndividualChampionIcon.layoutParams = lp
        mTvGoMyBattlePaper.setOnClickListener {
            if (!ClickGuard.allowClick()) return@setOnClickListener
            EventTracker.trackCode(100165)
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtil.showNoNetwork()
                return@setOnClickListener
            }
            startActivity(PersonalReportActivity.createIntent(this))
        }
        // Stroke style width 3, no merging of duplicates, scroll speed factor 1.2, view-based
        // rendering through DanmakuViewHolder, and for danmaku type 1 at most 5 lines with overlap
        // prevention.
        danmakuContext = DanmakuContext.create()
        danmakuContext?.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3f)?.setDuplicateMergingEnabled(false)?.setMaximumVisibleSizeInScreen(0)?.setScrollSpeedFactor(1.2f)
            ?.setCacheStuffer(object : ViewCacheStuffer<DanmakuViewHolder>() {
                override fun prepare(d: BaseDanmaku?, fromWorkerThread: Boolean) {
                    d?.isTimeOut()
                }

                // Binds one danmaku's text, then, when its tag carries a DanmakuImageWare, applies
                // the barrage's marginTop (0 when null) and its image. The loaded drawable is used
                // if it has arrived, otherwise defImg. The cast throws for any other tag type.
                override fun onBindViewHolder(
                    viewType: Int,
                    viewHolder: DanmakuViewHolder?,
                    danmaku: BaseDanmaku?,
                    displayerConfig: AndroidDisplayer.DisplayerConfig?,
                    payloads: TextPaint?
                ) {
                    viewHolder?.textView?.setText(danmaku?.text)
                    if (danmaku?.tag != null) {
                        (danmaku.tag as DanmakuImageWare).let {
                            (viewHolder?.contentLayout?.layoutParams as LinearLayout.LayoutParams?)?.let { lp ->
                                lp.topMargin = it.barrage.marginTop ?: 0
                                viewHolder?.contentLayout?.layoutParams = lp
                            }
                            if (it.drawable != null) {
                                viewHolder?.imageView?.setImageDrawable(it.drawable)
                            } else {
                                viewHolder?.imageView?.setImageResource(it.barrage.defImg)
                            }
                        }
                    }
                }

                override fun onCreateViewHolder(viewType: Int): DanmakuViewHolder {
                    // Inflated with the application context and no parent, so the item layout's
                    // own root layout params are not applied here.
                    return DanmakuViewHolder(View.inflate(applicationContext, R.layout.br_m_insurance_item_danmaku_view, null))
                }

                // Clearing the tag drops the danmaku's reference to its DanmakuImageWare, which
                // holds a Context, the Barrage and the loaded drawable.
                override fun releaseResource(danmaku: BaseDanmaku?) {
                    danmaku?.setTag(null)
                }

            }, null)?.setMaximumLines(mapOf(1 to 5))?.preventOverlapping(mapOf(1 to true))
        val parser = EmptyDanmakuParser()
        // Drawing starts only from prepared(), so items added before preparation finishes wait for
        // start.
        danmakuView?.setCallback(object : DrawHandler.Callback {
            override fun updateTimer(timer: DanmakuTimer) {
            }

            override fun prepared() {
                danmakuView?.start()
            }

            override fun danmakuShown(danmaku: BaseDanmaku) {
            }

            override fun drawingFinished() {
            }

        })
        // After preparing, the view is hidden; setIndividualData and setTeamData show it, and
        // showEmptyState hides it again.
        danmakuView?.prepare(parser, danmakuContext)
        danmakuView?.enableDanmakuDrawingCache(false)
        danmakuView?.hide()
    }

    /**
     * Exclusive upper bound for the random top margin of mock barrages; if it resolves to 148 px,
     * margins fall between 0 and 147.
     */
    private val mDanmakuItemMarginTop by lazy {
        resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x74)
    }

    /**
     * Builds and shows one scrolling danmaku for a Barrage through TaskExecutor2. A barrage whose
     * previous danmaku is still visible is skipped, so repeated calls for the same entry do not
     * stack copies. Mock entries get a random top margin, while real ones keep the marginTop they
     * carry.
     */
    override fun onItemChecked(entity: Barrage, mock: Boolean) {
        TaskExecutor2.getInstance().execute {
            val context: DanmakuContext? = danmakuContext
            context ?: return@execute
            if (entity.baseDanmaku != null && danmakuView?.currentVisibleDanmakus?.contains(entity.baseDanmaku) == true) {
                return@execute
            }
            val danmaku = context.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL) ?: return@execute
            val view: IDanmakuView = danmakuView ?: return@execute
            // The link back from the entity is what the visibility check above uses the next time
            // this entry is offered.
            entity.baseDanmaku = danmaku
            if (mock) {
                entity.marginTop = Random().nextInt(mDanmakuItemMarginTop)
            }
            danmaku.text = entity.content
            // Creating the ware also starts the avatar load; the view holder reads it from the tag
            // when binding.
            danmaku.setTag(DanmakuImageWare(this, entity, danmaku, danmakuView))
            danmaku.priority = 1
            danmaku.isLive = true
            // Timed at the view's current time with a 5000 ms duration, so it enters immediately
            // and lasts five seconds.
            danmaku.time = view.currentTime
            danmaku.setDuration(Duration(5000L))
            danmaku.textShadowColor = android.graphics.Color.TRANSPARENT
            view.addDanmaku(danmaku)
        }
    }

    override fun createPresenter(): HonorPresenter = HonorPresenter(0, this)

    /**
     * Switching tabs sets presenter.mode, restyles the tabs and re-renders the honorPage the
     * presenter already holds without a new request. The tracked type is 1 for the individual tab
     * and 0 for the team tab.
     */
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) return
        when (v?.id) {
            R.id.tv_individual_champion -> {
                presenter?.mode = 0
                updateTabStyle()
                onDetailLoaded(presenter?.honorPage)
                EventTracker.trackEventMap(100162, mapOf("type" to 1))
            }
            R.id.tv_team_champion -> {
                presenter?.mode = 1
                updateTabStyle()
                onDetailLoaded(presenter?.honorPage)
                EventTracker.trackEventMap(100162, mapOf("type" to 0))
            }
        }
    }

    /**
     * Mode 0 highlights the left (individual) tab and mode 1 the right (team) tab; any other mode,
     * including a null presenter, leaves both styles unchanged.
     */
    fun updateTabStyle() {
        when (presenter?.mode) {
            0 -> {
                mTvIndividualChampion.setBackgroundResource(R.drawable.br_m_insurance_bg_ffd06c_10round_left)
                mTvTeamChampion.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                mTvIndividualChampion.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_c90000))
                mTvTeamChampion.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_ffd06c))
            }
            1 -> {
                mTvIndividualChampion.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                mTvTeamChampion.setBackgroundResource(R.drawable.br_m_insurance_bg_ffd06c_10round_right)
                mTvIndividualChampion.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_ffd06c))
                mTvTeamChampion.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_c90000))
            }
        }
    }

    /**
     * The share helper is created before loading starts, so it exists by the time a detail
     * installs the share action.
     */
    override fun initData(savedInstanceState: Bundle?) {
        shareHelper = ShareHelper.create(this, this)
        presenter?.loadData()
    }

    /**
     * Puts the state controller into its error state with a retry handler. Retry checks the
     * network, then calls onLoadFailed, which resets the title bar and shows loading, and asks the
     * presenter to reload.
     */
    override fun onLoadStart() {
        presenter3?.showError(false, listener = {
            if (!NetworkUtils.isNetworkAvailable(this@HallOfHonorActivity)) {
                ToastUtil.showNoNetwork()
                return@showError
            }
            onLoadFailed()
            presenter?.reload()
        })
    }

    /**
     * titleBarView.reset also removes the share action installed by a rendered detail.
     */
    override fun onLoadFailed() {
        titleBarView.reset()
        presenter3?.showLoading(false, "")
    }

    override fun onRefresh() {
        presenter3?.hideState()
    }

    /**
     * Null or empty batches are ignored. On the first batch the spacing decoration is added once,
     * sized from that batch, and the strip scrolls to index size - 1; for 6 dates that means
     * decoration for 6 and scrolling to 5. Later batches scroll only if the strip can still move
     * right.
     */
    override fun onListLoaded(data: MutableList<ActiveAwardHistoryDateEntity>?) {
        var scrollToIndex: Int? = null
        if (data?.isNullOrEmpty() == false) {
            if (dateAdapter?.itemCount ?: 0 == 0) {
                addDateDecoration(data.size)
                scrollToIndex = data.size - 1
            } else if (mRvDate.canScrollHorizontally(1)) {
                scrollToIndex = data.size - 1
            }
            dateAdapter?.addDates(data)
        }
        scrollToIndex?.let { mRvDate.scrollToPosition(it) }
    }

    /**
     * Any running like animation is cleared first. A null detail shows the empty state; mode 0
     * needs personalData and mode 1 needs a teamData id, or the mode's empty state is shown. Like
     * data feeds the barrage only when the query matches getViewTitle. bindBanner runs for every
     * non-null detail.
     */
    override fun onDetailLoaded(detail: ActiveAwardReportEntity?) {
        mRlLikeAnim.removeAllViews()
        mRlLikeAnim.visibility = View.GONE
        if (detail == null) {
            showEmptyState()
        } else {
            when (presenter?.mode) {
                0 -> {
                    if (detail.personalData != null) {
                        setIndividualData(detail.personalData!!)
                        if (presenter?.query == getViewTitle()) {
                            refreshBarrage(detail.likeDefault, detail.likeDesc, detail.personalData?.getLikeData())
                        } else {
                            refreshBarrage()
                        }
                    } else {
                        showEmptyState()
                    }
                }
                1 -> {
                    if (detail.teamData?.id != null) {
                        setTeamData(detail.teamData!!)
                        if (presenter?.query == getViewTitle()) {
                            refreshBarrage(detail.likeDefault, detail.likeDesc, detail.teamData?.likeData)
                        } else {
                            refreshBarrage()
                        }
                    } else {
                        showEmptyState()
                    }
                }
            }
            bindBanner(detail)
        }
    }

    private fun setIndividualData(data: PersonalData) {
        // Installs the share action, the same in both data layouts. It checks the mode and data
        // when tapped rather than when installed, and ignores taps while a share is in progress.
        titleBarView.setActionTextRes(com.ralnevex.common.R.string.br_share) {
            val detail = presenter?.honorPage
            when (presenter?.mode) {
                0 -> {
                    if (detail?.personalData != null && !sharing) {
                        shareHelper?.showAt(mRlContentRoot)
                    }
                }
                1 -> {
                    if (detail?.teamData != null && !sharing) {
                        shareHelper?.showAt(mRlContentRoot)
                    }
                }
            }
        }
        danmakuView?.show()
        mTvTeamDef.visibility = View.GONE
        mTvTeamName.visibility = View.GONE
        mTvTeamDesc.visibility = View.GONE
        mTvTeamDate.visibility = View.GONE
        mIvTeamSeal.visibility = View.GONE
        mIvIndividualChampionLeave.visibility = View.GONE
        mIvLike.visibility = View.VISIBLE
        mTvShareData.visibility = View.VISIBLE
        mTvReceiveVisitorsData.visibility = View.VISIBLE
        mTvHealthVisitsData.visibility = View.VISIBLE
        mRlIndividualLabel.visibility = View.VISIBLE
        mTvIndividualLabel.visibility = View.VISIBLE
        mLlIndividualContent.visibility = View.VISIBLE
        mIvIndividualChampionIcon.visibility = View.VISIBLE
        mTvIndividualTeam.visibility = View.VISIBLE
        mTvIndividualDate.visibility = View.VISIBLE
        // For example, a 5-character name gets its comma at index 3 (5/2 = 2, odd so +1), giving
        // "ABC,DE", and a 6-character name at index 3, giving "ABC,DEF".
        val insbr = StringBuilder()
        val n = data.getName()
        if (!n.isNullOrEmpty()) {
            insbr.append(n)
            // 超过4个字时在中间插入逗号
            if (n.length > 4) {
                (n.length / 2).let { insbr.insert(if (n.length % 2 == 0) it else it + 1, ",") }
            }
        }
        mTvIndividualLabel.text = insbr.toString()
        // The container is sized to the measured text plus padding, and the text view to exactly
        // the text. Text measuring 40 by 200 with 18 px padding gives a 58 by 218 container.
        val crl = mRlIndividualLabel.layoutParams
        val tvl = mTvIndividualLabel.layoutParams
        if (crl != null && tvl != null) {
            val h = mTvIndividualLabel.textMeasureHeight
            val w = mTvIndividualLabel.textMeasureWidth
            crl.height = mRlIndividualLabelPadding + h
            crl.width = mRlIndividualLabelPadding + w
            mRlIndividualLabel.layoutParams = crl
            tvl.height = h
            tvl.width = w
            mTvIndividualLabel.layoutParams = tvl
        }
        // Sex "F" selects the female default and anything else the male one; the default serves as
        // placeholder, error image and the image itself when no URL is present.
        val errImg = if (data.getSex() == "F") R.mipmap.br_m_insurance_ic_hall_of_honor_img_def_female else R.mipmap.br_m_insurance_ic_hall_of_honor_img_def_male
        val img = data.getImage()
        if (img.isNullOrEmpty()) {
            AvatarLoader.loadResourceArgb(errImg, mIvBg)
        } else {
            AvatarLoader.loadCroppedTop(img, errImg, errImg, resources.getDimensionPixelOffset(R.dimen.br_m_insurance_hall_of_honor_content_img_width), resources.getDimensionPixelOffset(R.dimen.br_m_insurance_hall_of_honor_content_img_height), mIvBg)
        }
        mTvIndividualTeam.text = getString(R.string.br_m_insurance_hall_of_honor_champion_format, data.getLocationList()?.firstOrNull()?.name)
        mTvIndividualDate.text = data.getDateDesc()
        // Liking is possible only while viewing the date that getViewTitle returns, so past
        // periods stay read-only.
        mIvLike.isClickable = presenter?.query == getViewTitle()
        mRlLikeAnim.isClickable = presenter?.query == getViewTitle()
        // Any non-zero isLike counts as liked, and null counters are shown as 0.
        setLikeIcon(data.getIsLike() != 0)
        mTvShareData.text = getString(R.string.br_m_insurance_hall_of_honor_share_number_format, data.getShare() ?: 0)
        mTvReceiveVisitorsData.text = getString(R.string.br_m_insurance_hall_of_honor_receive_visitors_number_format, data.getOuterCustomer() ?: 0)
        mTvHealthVisitsData.text = getString(R.string.br_m_insurance_hall_of_honor_health_visits_number_format, data.getInnerCustomer() ?: 0)
    }

    /**
     * Shows the team layout with its name, award text, inscription and seal, and hides the
     * individual label, content and champion icon. Counters, like state and share action follow
     * the same rules as the individual layout.
     */
    private fun setTeamData(data: TeamData) {
        titleBarView.setActionTextRes(com.ralnevex.common.R.string.br_share) {
            val detail = presenter?.honorPage
            when (presenter?.mode) {
                0 -> {
                    if (detail?.personalData != null && !sharing) {
                        shareHelper?.showAt(mRlContentRoot)
                    }
                }
                1 -> {
                    if (detail?.teamData != null && !sharing) {
                        shareHelper?.showAt(mRlContentRoot)
                    }
                }
            }
        }
        danmakuView?.show()
        mTvTeamDef.visibility = View.GONE
        mTvTeamName.visibility = View.VISIBLE
        mTvTeamDesc.visibility = View.VISIBLE
        mTvTeamDate.visibility = View.VISIBLE
        mIvTeamSeal.visibility = View.VISIBLE
        mIvIndividualChampionLeave.visibility = View.GONE
        mIvLike.visibility = View.VISIBLE
        mTvShareData.visibility = View.VISIBLE
        mTvReceiveVisitorsData.visibility = View.VISIBLE
        mTvHealthVisitsData.visibility = View.VISIBLE
        mRlIndividualLabel.visibility = View.GONE
        mTvIndividualLabel.visibility = View.GONE
        mLlIndividualContent.visibility = View.GONE
        mIvIndividualChampionIcon.visibility = View.GONE
        mIvLike.isClickable = presenter?.query == getViewTitle()
        mRlLikeAnim.isClickable = presenter?.query == getViewTitle()
        setLikeIcon(data.isLike != 0)
        mTvShareData.text = getString(R.string.br_m_insurance_hall_of_honor_share_number_format, data.share ?: 0)
        mTvReceiveVisitorsData.text = getString(R.string.br_m_insurance_hall_of_honor_receive_visitors_number_format, data.outerCustomer ?: 0)
        mTvHealthVisitsData.text = getString(R.string.br_m_insurance_hall_of_honor_health_visits_number_format, data.innerCustomer ?: 0)
        AvatarLoader.loadResourceArgb(R.mipmap.br_m_insurance_ic_bg_hall_of_honor_tucker, mIvBg)
        mTvTeamName.text = "${data.teamList?.firstOrNull()?.name}:"
        // The leading spaces indent both lines of the team description.
        mTvTeamDesc.text = "        ${data.awardDesc}\n        ${getString(R.string.br_m_insurance_hall_of_honor_team_to_encourage)}"
        mTvTeamDate.text = StringBuilder().append(getString(R.string.br_m_insurance_hall_of_honor_team_inscription)).append('\n').append(data.dateDesc)
        // The data layout and the empty layout use different bottom margins on the same views, so
        // each path sets its own every time it renders.
        var tvl = mTvTeamDate.layoutParams as? RelativeLayout.LayoutParams
        if (tvl != null) {
            tvl.bottomMargin = resources.getDimensionPixelOffset(R.dimen.br_m_insurance_hall_of_honor_individual_team_date_margin_bottom)
            mTvTeamDate.layoutParams = tvl
        }
        tvl = mIvTeamSeal.layoutParams as? RelativeLayout.LayoutParams
        if (tvl != null) {
            tvl.bottomMargin = resources.getDimensionPixelOffset(R.dimen.br_m_insurance_hall_of_honor_individual_team_seal_margin_bottom)
            mIvTeamSeal.layoutParams = tvl
        }
    }

    /**
     * Hides everything both modes share, keeping the counters INVISIBLE so they still hold their
     * space, then shows the mode's placeholder. Finally it rebuilds the barrage without like data.
     */
    private fun showEmptyState() {
        titleBarView.reset()
        danmakuView?.hide()
        mRlIndividualLabel.visibility = View.GONE
        mTvIndividualLabel.visibility = View.GONE
        mLlIndividualContent.visibility = View.GONE
        mIvIndividualChampionIcon.visibility = View.GONE
        mTvIndividualTeam.visibility = View.GONE
        mTvIndividualDate.visibility = View.GONE
        mIvLike.visibility = View.GONE
        mRlLikeAnim.visibility = View.GONE
        mTvShareData.visibility = View.INVISIBLE
        mTvReceiveVisitorsData.visibility = View.INVISIBLE
        mTvHealthVisitsData.visibility = View.INVISIBLE
        when (presenter?.mode) {
            0 -> {
                // The individual placeholder re-shows the content and icon hidden above, adds the
                // leave image and uses the male default background.
                mLlIndividualContent.visibility = View.VISIBLE
                mIvIndividualChampionIcon.visibility = View.VISIBLE
                mTvTeamDef.visibility = View.GONE
                mTvTeamName.visibility = View.GONE
                mTvTeamDesc.visibility = View.GONE
                mTvTeamDate.visibility = View.GONE
                mIvTeamSeal.visibility = View.GONE
                mIvIndividualChampionLeave.visibility = View.VISIBLE
                AvatarLoader.loadResourceArgb(R.mipmap.br_m_insurance_ic_hall_of_honor_img_def_male, mIvBg)
            }
            1 -> {
                mLlIndividualContent.visibility = View.GONE
                mIvIndividualChampionIcon.visibility = View.GONE
                mTvTeamDef.visibility = View.VISIBLE
                mTvTeamName.visibility = View.GONE
                mTvTeamDesc.visibility = View.GONE
                mTvTeamDate.visibility = View.VISIBLE
                mIvTeamSeal.visibility = View.VISIBLE
                var tvl = mTvTeamDate.layoutParams as? RelativeLayout.LayoutParams
                if (tvl != null) {
                    tvl.bottomMargin = resources.getDimensionPixelOffset(R.dimen.br_m_insurance_hall_of_honor_individual_team_date_def_margin_bottom)
                    mTvTeamDate.layoutParams = tvl
                }
                tvl = mIvTeamSeal.layoutParams as? RelativeLayout.LayoutParams
                if (tvl != null) {
                    tvl.bottomMargin = resources.getDimensionPixelOffset(R.dimen.br_m_insurance_hall_of_honor_individual_team_seal_def_margin_bottom)
                    mIvTeamSeal.layoutParams = tvl
                }
                // The team placeholder text embeds the app name, indented like the team
                // description.
                mTvTeamDef.text = "        ${getString(R.string.br_m_insurance_hall_of_honor_team_def, getAppName(this))}"
                mIvIndividualChampionLeave.visibility = View.GONE
                AvatarLoader.loadResourceArgb(R.mipmap.br_m_insurance_ic_bg_hall_of_honor_tucker_def, mIvBg)
                mTvTeamDate.text = getString(R.string.br_m_insurance_hall_of_honor_team_inscription)
            }
        }
        refreshBarrage()
    }

    /**
     * Holds the modes (0 or 1) whose first-view animation has already played; it lives as long as
     * the activity.
     */
    private val shownChampionIds = HashSet<Int>()

    /**
     * Removes live danmakus before the presenter builds new carousel items, so items from the
     * previous tab or date do not linger; all three lists are null when no like data applies.
     */
    private fun refreshBarrage(likeDefaults: List<LikeDefaultDesc>? = null, likeDescriptions: List<String>? = null, likeData: List<AgentLike>? = null) {
        danmakuView?.removeAllLiveDanmakus()
        presenter?.buildCarouselItems(likeDefaults, likeDescriptions, likeData)
    }

    /**
     * The first-view animation needs the like icon visible (data rendered), the current date and a
     * mode not yet in shownChampionIds. Opening the individual tab plays it, switching to team
     * plays it once more, and switching back plays nothing.
     */
    private fun bindBanner(detail: ActiveAwardReportEntity) {
        mTvDate.text = detail.statisticDate
        if (mIvLike.visibility == View.VISIBLE) {
            // 每种模式只在首次进入最新一期时播放一次动画
            if (presenter?.query == getViewTitle() && presenter?.mode !in shownChampionIds) {
                shownChampionIds.add(presenter?.mode!!)
                mIvLike.visibility = View.GONE
                mRlLikeAnim.visibility = View.VISIBLE
                mRlLikeAnim.removeAllViews()
                playLottieAnimation("hall_of_honor_first")
            }
        }
    }

    override fun onShareStart(helper: ShareHelper) {
    }

    /**
     * Without network this shows a toast and returns null. Otherwise it returns a ShareMusic whose
     * image is the composed bitmap from createShareBitmap.
     */
    override suspend fun prepareContent(shareHelper: ShareHelper?, media: SocializeMedia?): ShareContent? {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showNoNetwork()
            return null
        }
        return ShareMusic().also {
            val shareBmp = createShareBitmap()
            it.image = ShareImage(shareBmp)
        }
    }

    /**
     * The sharing flag and the loading dialog are cleared for every result code, while tracking
     * happens only for 200, 201 and 202. Source is 0 for mode 0 and 1 otherwise; type is 0 for
     * WEIXIN, 2 for WEIXIN_MONMENT and 1 for any other media.
     */
    override fun onShareResult(helper: ShareHelper, media: SocializeMedia?, resultCode: Int) {
        sharing = false
        dismissLoading()
        when (resultCode) {
            200, 201, 202 -> {
                val source = if (presenter?.mode == 0) 0 else 1
                val type: Int = when (media) {
                    SocializeMedia.WEIXIN -> 0
                    SocializeMedia.WEIXIN_MONMENT -> 2
                    else -> 1
                }
                EventTracker.trackEventMap(100163, mapOf("source" to source, "type" to type))
            }
            else -> {
            }
        }
    }

    /**
     * Set in onShareClick and cleared in onShareResult; the title bar share action ignores taps
     * while it is true.
     */
    private var sharing = false

    private val backgroundColorRes = android.R.color.transparent

    private val layoutRes = R.layout.br_m_insurance_activity_hall_of_honor

    /**
     * Runs before content is prepared, so loading is shown and further share taps are blocked
     * until onShareResult arrives.
     */
    override fun onShareClick(helper: ShareHelper) {
        showLoading()
        sharing = true
    }

    /**
     * Only vertical spacing is set. When the dates overflow the screen width, the whole spacing
     * goes below; otherwise it is split above and below. With 100 px items, 20 px spacing and a
     * 1080 px screen, 10 dates (1200) get bottom 20, while 5 dates (600) get top 10 and bottom 10.
     */
    private fun addDateDecoration(size: Int) {
        val spacing = resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x20)
        val itemW = resources.getDimensionPixelOffset(R.dimen.br_m_insurance_hall_of_honor_item_date_width)
        val l: Int; val t: Int; val r: Int; val b: Int
        if ((itemW + spacing) * size > ScreenUtils.getScreenWidth(this)) {
            l = 0
            t = 0
            r = 0
            b = spacing
        } else {
            l = 0
            t = spacing / 2
            r = 0
            b = spacing / 2
        }
        mRvDate.addItemDecoration(SpaceItemDecoration(l, t, r, b))
    }

    private fun setLikeIcon(liked: Boolean) {
        mIvLike.setImageResource(if (liked) R.mipmap.br_m_insurance_ic_hall_of_honor_like else R.mipmap.br_m_insurance_ic_hall_of_honor_unlike)
    }

    /**
     * Adds a new Lottie view filling the like container, loading "<fileName>.json" with images
     * from "<fileName>/". When it ends it removes itself, and once the container is empty it
     * re-shows the like icon only if the current mode has data. If two animations overlap, the
     * icon stays hidden until the last one finishes.
     */
    private fun playLottieAnimation(fileName: String) {
        val lottieAnimationView = LottieAnimationView(this).also {
            it.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            it.setAnimation("$fileName.json")
            it.setImageAssetsFolder("$fileName/")
            it.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    mRlLikeAnim?.let { rl ->
                        presenter?.let { p ->
                            rl.removeView(it)
                            if (rl.childCount == 0) {
                                when (p.mode) {
                                    0 -> {
                                        if (p.honorPage?.personalData != null) {
                                            mIvLike?.visibility = View.VISIBLE
                                        }
                                    }
                                    1 -> {
                                        if (p.honorPage?.teamData != null) {
                                            mIvLike?.visibility = View.VISIBLE
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
        }
        mRlLikeAnim.addView(lottieAnimationView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        lottieAnimationView.playAnimation()
    }

    /**
     * Needs a non-empty likeDesc and a presenter user. It picks a random description, builds
     * "name\ndescription" and uses one default head for every sex. The entry is added to
     * carouselItems while synchronized on the presenter, then shown at once as a non-mock barrage.
     */
    private fun addPraiseBarrage() {
        val desc = presenter?.honorPage?.likeDesc
        val user = presenter?.user
        if (desc?.isEmpty() == false && user != null) {
            val index = Random().nextInt(desc?.size ?: 0)
            val content = "${user.name ?: ""}\n${desc?.get(index)}"
            val def = when (user.sex) {
                "F" -> com.ralnevex.common.R.mipmap.br_ic_agent_head_def
                "M" -> com.ralnevex.common.R.mipmap.br_ic_agent_head_def
                else -> com.ralnevex.common.R.mipmap.br_ic_agent_head_def
            }
            val barrage = Barrage(content, user.head, def)
            presenter?.let { synchronized(it) { it.carouselItems.add(barrage) } }
            onItemChecked(barrage, false)
        }
    }

    /**
     * Releases the danmaku view after the default back handling; onDestroy then finds it null and
     * skips a second release.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        danmakuView?.release()
        danmakuView = null
    }

    /**
     * Inner class, so each holder keeps a reference to the activity; it holds the three views that
     * onBindViewHolder fills.
     */
    inner class DanmakuViewHolder(itemView: View) : ViewCacheStuffer.ViewHolder(itemView) {
        val contentLayout: LinearLayout = itemView.findViewById(R.id.ll_content)
        val imageView: ImageView = itemView.findViewById(R.id.iv_img)
        val textView: TextView = itemView.findViewById(R.id.tv_content)
    }

    /**
     * Carried as a danmaku's tag. Being a data class, equality covers only the four constructor
     * fields. drawable stays null until something sets it, and until then onBindViewHolder shows
     * barrage.defImg.
     */
    data class DanmakuImageWare(
        val context: Context,
        val barrage: Barrage,
        val danmaku: BaseDanmaku,
        val danmakuView: IDanmakuView?
    ) {
        var drawable: Drawable? = null
        var viewRef: WeakReference<IDanmakuView>? = null

        /**
         * Keeps a weak reference to the view and posts the avatar load through UiDispatcher,
         * passing this ware to the draw callback.
         */
        init {
            viewRef = danmakuView?.let { WeakReference(it) }
            UiDispatcher.post {
                AvatarLoader.loadIntoCustomTarget(barrage.img, HallOfHonorDrawCallback(this))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        danmakuView?.release()
        danmakuView = null
    }

    /**
     * Pauses drawing only when prepared, cancels and drops the presenter's carousel timer, and
     * removes all danmakus. onResume resumes only a prepared, paused view and restarts the
     * carousel.
     */
    override fun onPause() {
        super.onPause()
        danmakuView?.let {
            if (it.isPrepared) {
                it.pause()
            }
        }
        presenter?.timer?.cancel()
        presenter?.timer = null
        danmakuView?.removeAllDanmakus(true)
    }

    override fun onResume() {
        super.onResume()
        danmakuView?.let {
            if (it.isPrepared && it.isPaused) {
                it.resume()
            }
        }
        presenter?.startCarousel()
    }

    /**
     * Draws mRlContent at its current size into an ARGB_8888 bitmap, so the view must be laid out
     * with non-zero width and height. The bitmap is then placed over the scaled share background.
     */
    private fun createShareBitmap(): Bitmap {
        val sbrm = Bitmap.createBitmap(mRlContent.width, mRlContent.height, Bitmap.Config.ARGB_8888)
        val sbrc = Canvas(sbrm)
        mRlContent.draw(sbrc)
        @Suppress("DEPRECATION") val sbgbm = resources.openRawResource(R.raw.br_m_insurance_ic_hall_of_honor_share_bg).use { BitmapDrawable(resources, it) }
        // 背景比内容大10%，内容居中绘制
        val bgWidth = sbrm.width * 1.1
        val bgHeight = sbrm.height * 1.1
        val rsctBmp = ImageCompressor.scaleBitmap(sbgbm.bitmap, bgWidth, bgHeight)
        // For 1000 by 1500 content the background becomes 1100 by 1650 and the content is drawn at
        // offset (50, 75).
        return ImageCompressor.compositeBitmap(rsctBmp, sbrm, ((bgWidth - sbrm.width) / 2).toFloat(), ((bgHeight - sbrm.height) / 2).toFloat())
    }

    companion object {
        /**
         * Builds the intent that opens this page; it carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, HallOfHonorActivity::class.java)
        }
    }
}
