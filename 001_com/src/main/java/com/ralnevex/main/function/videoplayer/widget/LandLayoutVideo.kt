/*
 * A video player view built on StandardGSYVideoPlayer that adds a horizontal list of RadioEntity
 * items, a detail header with an avatar, and a prompt before playing over a mobile connection.
 * init binds the views from the layout returned by getLayoutId and wires the click and scroll
 * listeners. The host supplies a MoreListener that loads further pages, receives selected items
 * and reports the current id. Paging is gated by refreshState: reaching the end of the list sets
 * it to 1 and the host must set it back to 0 before another page is asked for. Once the user
 * confirms the prompt, ignoreNetworkTip skips it until resetIgnoreNetwork is called.
 */
package com.ralnevex.main.function.videoplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.ralnevex.main.R
import com.ralnevex.widget.recyclerview.OnRecyclerViewScrollListener
import com.ralnevex.insurance.customer.AppContext
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.CollectionUtils
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PlayerMoreAdapter
import com.ralnevex.insurance.customer.ExpertRadioEntity as RadioEntity
import com.ralnevex.insurance.customer.ToastUtil

/**
 * 播放器布局
 */

class LandLayoutVideo : StandardGSYVideoPlayer {
    private var ivStart: ImageView? = null
    private var ivMore: ImageView? = null
    private var rlMore: RelativeLayout? = null
    private var rvMore: RecyclerView? = null

    private var llDetail: View? = null
    private var ivHead: ImageView? = null
    private var tvAllExpert: View? = null
    private var moreAdapter: PlayerMoreAdapter? = null

    // 0 时可加载更多，加载中为 1
    private var refreshState: Int = 0
    /**
     * May stay null; callers below use safe calls, and the adapter's id then falls back to -1.
     */
    private var moreListener: MoreListener? = null
    /**
     * Set only by the OK button of either network dialog and cleared only by resetIgnoreNetwork.
     */
    private var ignoreNetworkTip: Boolean = false

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context) {
        // Runs before the lookups below, which search the layout given by getLayoutId.
        super.init(context)
        ivStart = findViewById(R.id.iv_start)
        ivStart?.setOnClickListener {
            clickStartIcon()
        }
        ivMore = findViewById(R.id.iv_more)
        ivMore?.setOnClickListener {
            EventTracker.trackCode(100089)
            mShowMore = true
            setViewShowState(ᵔˋˎ, View.VISIBLE)
            setViewShowState(rlMore, View.VISIBLE)
            setViewShowState(ﹳʻ, View.VISIBLE)
            // INVISIBLE rather than GONE keeps this view's space in the layout; hideMoreLayout may
            // set it back to VISIBLE.
            setViewShowState(ᵔˏⁱˑ, View.INVISIBLE)
        }
        ivHead = findViewById(R.id.iv_head)
        llDetail = findViewById(R.id.ll_detail)

        // Used without a null check, so the layout must contain tv_more_close.
        findViewById<TextView>(R.id.tv_more_close).setOnClickListener {
            hideMoreLayout()
        }

        rlMore = findViewById(R.id.rl_more)
        tvAllExpert = findViewById(R.id.tv_all_expert)
        rvMore = findViewById(R.id.rv_more)

        rvMore?.addOnScrollListener(object : OnRecyclerViewScrollListener() {
            override fun onLoadMore() {
                // Setting the state to 1 before the callback means further scroll events during a
                // load trigger nothing until the host calls setRefreshState(0).
                if (refreshState == 0) {
                    refreshState = 1
                    moreListener?.onLoadMore()
                }
            }
        })

        // Must follow the lookup of rvMore; with rvMore still null, the safe calls in initMoreList
        // would skip the whole setup.
        initMoreList()
    }

    fun getDetailLayout(): View? {
        return llDetail
    }

    override fun getLayoutId(): Int {
        return R.layout.view_gsy_video_normal
    }

    /**
     * Fullscreen updates mStartButton; otherwise the superclass runs first and ivStart is then set
     * as well. State 2 shows the pause image; state 7 and every other state show the play image.
     */
    override fun updateStartImage() {
        if (mIfCurrentIsFullscreen) {
            // mStartButton must be an ImageView in this layout, or the cast throws ClassCastException.
            val startButton = mStartButton as ImageView
            when (mCurrentState) {
                2 -> startButton.setImageResource(com.ralnevex.gsyvideoplayer.R.drawable.br_lib_gsyvideo_click_pause_selector)
                7 -> startButton.setImageResource(com.ralnevex.gsyvideoplayer.R.drawable.br_lib_gsyvideo_click_play_selector)
                else -> startButton.setImageResource(com.ralnevex.gsyvideoplayer.R.drawable.br_lib_gsyvideo_click_play_selector)
            }
        } else {
            super.updateStartImage()
            when (mCurrentState) {
                2 -> ivStart?.setImageResource(com.ralnevex.gsyvideoplayer.R.drawable.br_lib_gsyvideo_pause)
                7 -> ivStart?.setImageResource(com.ralnevex.gsyvideoplayer.R.drawable.br_lib_gsyvideo_start)
                else -> ivStart?.setImageResource(com.ralnevex.gsyvideoplayer.R.drawable.br_lib_gsyvideo_start)
            }
        }
    }

    /**
     * Stores the flag in mShowDetail and switches mDetailView between VISIBLE and GONE;
     * setShareVisible does the same for mShareView.
     */
    fun setDetailVisible(isVisible: Boolean) {
        mShowDetail = isVisible
        if (isVisible) {
            setViewShowState(mDetailView, View.VISIBLE)
        } else {
            setViewShowState(mDetailView, View.GONE)
        }
    }

    fun setShareVisible(isVisible: Boolean) {
        mShowShare = isVisible
        if (isVisible) {
            setViewShowState(mShareView, View.VISIBLE)
        } else {
            setViewShowState(mShareView, View.GONE)
        }
    }

    override fun ـʾʾˈ() {
        // Checked in order: connected but not on Wi-Fi goes to the prompt path, Wi-Fi plays at
        // once, and anything else, such as no connection, only shows a network error toast.
        if (NetworkUtils.isConnected(mContext) &&
            !NetworkUtils.isWifi(mContext)
        ) {
            if (ignoreNetworkTip || !AppContext.showMobileNetworkTip) {
                startPlayAfterConfirm()
            } else {
                AppDialog.Builder(mContext)
                    .setCancelLayoutMode(AppDialog.defaultMessageStyle)
                    .setTitleVisibility(View.VISIBLE)
                    .setTitle(resources.getString(com.ralnevex.common.R.string.br_hint))
                    .setMessageText(resources.getString(com.ralnevex.common.R.string.br_sure_to_use_4g))
                    .setTitleTextColor(R.color.txt_hint)
                    .setCancelTextColor(R.color.bg_blue)
                    .setMessageTextColor(com.ralnevex.common.R.color.br_color_2f2f2f)
                    .setOkTextColor(R.color.bg_blue)
                    .setCancelText(resources.getString(com.ralnevex.main.R.string.ass_btn_ok))
                    .setOkText(
                        resources.getString(com.ralnevex.common.R.string.br_continue_use)
                    )
                    .setCancelClickListener {
                        // ignoreNetworkTip stays false, so the dialog shows again on the next
                        // attempt.
                        mNetworkTipCallback.onCancel()
                    }
                    .setOkClickListener {
                        // Set before playback starts, so later plays in this view skip the dialog.
                        ignoreNetworkTip = true
                        startPlayAfterConfirm()
                    }
                    .create()
                    .show()
            }
        } else if (NetworkUtils.isWifi(mContext)) {
            startPlayAfterConfirm()
        } else {
            ToastUtil.showNetworkError()
        }
    }

    /**
     * The IdProvider reads moreListener on each call, so setListener may be called after init;
     * until then the id is -1.
     */
    fun initMoreList() {
        rvMore?.setHasFixedSize(true)
        moreAdapter = PlayerMoreAdapter()
        rvMore?.adapter = moreAdapter
        rvMore?.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        moreAdapter?.setIdProvider(object :
            PlayerMoreAdapter.IdProvider {
            override fun id(): Long {
                return moreListener?.getCurrentId() ?: -1
            }
        })

        moreAdapter?.setOnItemClickListener { _, _, position ->
            val item = moreAdapter?.getItem(position) as RadioEntity?
            if (item?.answer != null && moreListener != null && item.answer?.answerId != moreListener?.getCurrentId()) {
                mShowMore = false
                // The host is told first, so the rebind from notifyDataSetChanged below runs after
                // any change it makes to getCurrentId.
                moreListener?.onItemSelected(item)
                rlMore?.visibility = View.GONE
                ﹳʻ.visibility = View.GONE
                moreAdapter?.notifyDataSetChanged()
            }
        }
    }

    fun setMoreList(list: List<RadioEntity>) {
        // An empty list is ignored; non-empty lists are handed to addData.
        if (!CollectionUtils.isEmpty(list)) {
            moreAdapter?.addData(list)
        }
    }

    fun getLastEntity(): RadioEntity? {
        // Needs more than one item: with 3 items it returns index 2, but with a single item, or no
        // adapter, it returns null.
        return if ((moreAdapter?.dataSize ?: 0) > 1) {
            moreAdapter?.getItem((moreAdapter?.dataSize ?: 0) - 1) as RadioEntity?
        } else {
            null
        }
    }

    fun hideMoreLayout() {
        mShowMore = false
        setViewShowState(rlMore, View.GONE)
        // If the start, replay or error view is visible, only ᵔˏⁱˑ is restored and the other views
        // shown by the more button keep their state; otherwise ﹳʻ is removed and ᵔˋˎ hidden.
        if (getStartButton().visibility == View.VISIBLE || getReplayLayoutButton().visibility == View.VISIBLE || getVideoErrorView().visibility == View.VISIBLE) {
            setViewShowState(ᵔˏⁱˑ, View.VISIBLE)
        } else {
            setViewShowState(ﹳʻ, View.GONE)
            setViewShowState(ᵔˋˎ, View.INVISIBLE)
        }
    }

    /**
     * Clears mShowMore as well, so the panel is treated as closed once the button is gone.
     */
    fun hideMoreButton() {
        mShowMore = false
        setViewShowState(ivMore, View.GONE)
    }

    fun checkNetworkAndPlay() {
        // Unlike ـʾʾˈ, this checks no connectivity: it consults only the flags and calls startPlay
        // instead of startPlayAfterConfirm.
        if (!ignoreNetworkTip && AppContext.showMobileNetworkTip) {
            // For currentState 1 or 2, onVideoPause() runs before the dialog is shown.
            if (currentState == 2 || currentState == 1) {
                onVideoPause()
            }
            AppDialog.Builder(mContext)
                .setCancelLayoutMode(AppDialog.defaultMessageStyle)
                .setTitleVisibility(View.VISIBLE)
                .setTitle(resources.getString(com.ralnevex.common.R.string.br_hint))
                .setMessageText(resources.getString(com.ralnevex.common.R.string.br_sure_to_use_4g))
                .setTitleTextColor(R.color.txt_hint)
                .setCancelTextColor(R.color.bg_blue)
                .setMessageTextColor(com.ralnevex.common.R.color.br_color_2f2f2f)
                .setOkTextColor(R.color.bg_blue)
                .setCancelText(resources.getString(com.ralnevex.main.R.string.ass_btn_ok))
                .setOkText(
                    resources.getString(com.ralnevex.common.R.string.br_continue_use)
                )
                .setCancelClickListener {
                    mNetworkTipCallback.onCancel()
                }
                .setOkClickListener {
                    ignoreNetworkTip = true
                    startPlay()
                }
                .create()
                .show()
        } else {
            startPlay()
        }
    }

    /**
     * Afterwards the methods above that pass mContext to NetworkUtils or to the dialog builder
     * receive null.
     */
    fun clearContext() {
        mContext = null
    }

    /**
     * onLoadMore asks for the next page, onItemSelected gets a tapped item whose answer differs
     * from the current one, and getCurrentId identifies what is playing.
     */
    interface MoreListener {
        fun onLoadMore()
        fun onItemSelected(it: RadioEntity)
        fun getCurrentId(): Long
    }

    companion object

    fun setListener(listener: MoreListener?) {
        moreListener = listener
    }

    /**
     * A value of 0 lets the next scroll to the end call onLoadMore; any other value blocks it.
     */
    fun setRefreshState(mRefreshState: Int) {
        refreshState = mRefreshState
    }

    fun isMoreShowing(): Boolean {
        // Only valid after init has bound rlMore. Before that the !! throws.
        return rlMore!!.visibility == View.VISIBLE
    }

    fun clearMoreItems() {
        moreAdapter?.clearItems()
    }

    fun setHeadView(url: String?) {
        // The same placeholder serves as both placeholder and error image; before init, ivHead is
        // null.
        AvatarLoader.loadCircleWithPlaceholder(
            url,
            com.ralnevex.main.R.mipmap.ic_def_detail_player_head,
            com.ralnevex.main.R.mipmap.ic_def_detail_player_head,
            ivHead
        )
    }

    fun setDetailOnClick(listener: OnClickListener?) {
        llDetail?.setOnClickListener(listener)
    }

    fun setAllExpertOnClick(listener: OnClickListener?) {
        // Throws if called before init or if the layout lacks tv_all_expert.
        tvAllExpert!!.setOnClickListener(listener)
    }

    fun resetIgnoreNetwork() {
        // Brings the mobile-network prompt back for the next play.
        ignoreNetworkTip = false
    }

}
