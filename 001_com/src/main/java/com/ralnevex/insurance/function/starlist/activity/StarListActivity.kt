/*
 * Shows a ranking screen with a horizontal row of rank types, a team picker in a bottom dialog,
 * the current user's own rank, and a list whose first three entries fill a podium header.
 * CoinGiftPresenter supplies the data: initData asks it to load, and it answers through the
 * UserAwardView callbacks showBadges, showAwardList, showUserRank and showAwardListAt. The
 * presenter holds the selected rank type (through selectItem) and the chosen team prefix (through
 * items). Picking a new rank type or team shows the flLoading overlay and reloads; showAwardListAt
 * or showNetError hides the overlay again. When there are one to three results, the list is
 * emptied and a no-data view is sized only after layout has measured the list.
 */
package com.ralnevex.insurance.function.starlist.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.hallofhonor.activity.HallOfHonorActivity
import com.ralnevex.insurance.function.statistical.activity.CustomerStatisticalActivity
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.R as WidgetR
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CoinGiftPresenter
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.CountFormatter3
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ImageLoader
import com.ralnevex.insurance.customer.JsonUtil
import com.support.LineDividerDecoration
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.OrgAdapter
import com.ralnevex.insurance.customer.RankType
import com.ralnevex.insurance.customer.RankTypeAdapter
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.TeamEntity
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UserAwardView
import com.ralnevex.insurance.customer.UserRank
import com.ralnevex.insurance.customer.UserRankAdapter
import com.ralnevex.insurance.customer.pairOf
import kotterknife.bindView
import skin.support.annotation.SkinUnable

/**
 * Receives presenter results as a UserAwardView, and handles clicks on the team row and the "my
 * homepage" row in onClick.
 */
@SkinUnable
class StarListActivity : BaseActivity<CoinGiftPresenter>(), UserAwardView, View.OnClickListener {
    private val mTeam by bindView<LinearLayout>(R.id.ll_team)
    private val mTvTeam by bindView<TextView>(R.id.tv_team)
    private val mLlContent by bindView<RelativeLayout>(R.id.ll_content)
    private val mRvRankType by bindView<RecyclerView>(R.id.rv_rank_type)
    private val mRvRankList by bindView<RecyclerView>(R.id.rv_rank_list)
    private val ivUserHead by bindView<ImageView>(R.id.iv_user_head)
    private val tvUserName by bindView<TextView>(R.id.tv_user_name)
    private val tvVisitCount by bindView<TextView>(R.id.tv_visit_count)
    private val tvCurrentRank by bindView<TextView>(R.id.tv_current_rank)
    private val flLoading by bindView<FrameLayout>(R.id.fl_loading)
    private val mMyHomePage by bindView<LinearLayout>(R.id.ll_my_homepage)
    private var teamAdapter: UserRankAdapter? = null
    /**
     * Index into the team list of the currently selected team. It is -1 until the dialog is built,
     * then starts at the last index and is used to clear the previous selection flag.
     */
    private var selectedTeamIndex: Int = -1
    private var rankTypeAdapter: RankTypeAdapter? = null
    /**
     * Built once, on the first showAwardList call. Because it is non-null afterwards, later
     * showAwardList calls do nothing. onClick can only open it once it exists.
     */
    private var teamDialog: Dialog? = null
    /**
     * Height left for rows below the podium header, computed in measureListHeight and read by
     * adjustNoDataHeight.
     */
    private var listHeight = 0
    private lateinit var mHeaderView: View
    /**
     * Created again on each showAwardListAt call with one to three entries. noDataSpace is the
     * spacer inside it whose height centres the message in the free area.
     */
    private var noDataView: View? = null
    private var noDataSpace: Space? = null
    private var headerHeight = 0
    private var contentHeight = 0


    companion object {
        fun start(context: Context) {
            val intent = createIntent(context)
            context.startActivity(intent)
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, StarListActivity::class.java)
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_star_list
    }

    override fun createPresenter(): CoinGiftPresenter {
        return CoinGiftPresenter(this)
    }

    /**
     * Wires the title action, both RecyclerViews and their click handlers. The podium header is
     * inflated here but only attached to the list by showAwardListAt when there are results.
     */
    override fun initView() {
        titleBarView.applyStyle(1)
        // The hall of honor screen opens only when ContextCompatHelper.isAppActive accepts the
        // application instance; otherwise a toast is shown. The tracking event is sent in both
        // cases.
        titleBarView.setActionTextRes(R.string.br_m_insurance_hall_of_honor) {
            EventTracker.trackEventMap(
                100161,
                JsonUtil.toJson(pairOf("source", 1))
            )
            if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.instance)) {
                startActivity(HallOfHonorActivity.createIntent(this))
            } else {
                ToastUtil.showUnavailableTip()
            }
        }
        mTeam.setOnClickListener(this)
        mMyHomePage.setOnClickListener(this)

        rankTypeAdapter = RankTypeAdapter(ArrayList<RankType>())

        // A rank type click is ignored when ClickGuard refuses it, when the item is null, or when
        // the item is already selected. Otherwise the presenter takes the new selection, the whole
        // adapter is redrawn so the selection flags show, and the ranking reloads behind the
        // loading overlay.
        rankTypeAdapter?.setOnItemClickListener { _, _, i ->
            if (ClickGuard.allowClick()) {
                val current = rankTypeAdapter?.getItem(i)
                if (current != null) {
                    // 有新的选中项
                    if (!current.isSelected) {
                        presenter?.selectItem(current)
                        rankTypeAdapter?.notifyDataSetChanged()
                        flLoading.visibility = View.VISIBLE
                        presenter?.loadGiftRecords()
                    }
                }
            }
        }
        // Adds a gap of the x15 dimension between the horizontal rank type chips.
        mRvRankType.addItemDecoration(
            SpaceItemDecoration(
                resources.getDimensionPixelSize(dimen.x15),
                RecyclerView.HORIZONTAL
            )
        )
        mRvRankType.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mRvRankType.adapter = rankTypeAdapter

        // Nested scrolling is turned off, so the list does not take part in nested scrolling with
        // its parents.
        mRvRankList.isNestedScrollingEnabled = false
        teamAdapter = UserRankAdapter(ArrayList<UserRank>())

        mRvRankList.addItemDecoration(
            LineDividerDecoration(
                this,
                LinearLayout.VERTICAL,
                ContextCompat.getColor(this, CommonR.color.br_color_f97675)
            )
        )
        mRvRankList.layoutManager = LinearLayoutManager(this)
        mRvRankList.adapter = teamAdapter
        // Turns on header support. The header is inflated with no parent and kept in mHeaderView,
        // so the same view instance can be re-attached after removeHeaderView.
        teamAdapter?.isHeaderEnabled = true
        val headViewView = LayoutInflater.from(this).inflate(R.layout.br_m_insurance_header_user_rank, null)
        mHeaderView = headViewView
        // A row click passes that row's uid to presenter.fetchGroupDetail.
        teamAdapter?.setOnItemClickListener { item ->
            presenter?.fetchGroupDetail(item.uid)
        }

        // Tapping a row's visit count opens the statistics screen for that uid. Nothing happens if
        // the uid is null or ClickGuard refuses the click.
        teamAdapter?.setOnVisitCountClick { item ->
            item.uid?.let { uid ->
                if (ClickGuard.allowClick()) {
                    EventTracker.trackEvent(100167)
                    CustomerStatisticalActivity.start(this, uid)
                }
            }
        }


    }

    /**
     * Shows the base loading state and starts the first load. The presenter's callbacks then fill
     * the badges, teams, own rank and list.
     */
    override fun initData(savedInstanceState: Bundle?) {
        showLoading()
        presenter?.loadGiftRecords()
    }

    /**
     * Only the first call does anything. It hands the full team list to the presenter, preselects
     * the last team and builds the picker dialog, so the team list stays fixed for the activity's
     * lifetime. For example, with teams [A, B, C], C starts selected, selectedTeamIndex is 2 and
     * presenter.items is [A, B, C].
     */
    @SuppressLint("WrongConstant")
    override fun showAwardList(teams: List<TeamEntity>) {
        if (teamDialog == null) {
            presenter?.items = teams
            teams.last().isSelected = true
            selectedTeamIndex = teams.lastIndex
            teamDialog = Dialog(this, CommonR.style.br_ActionSheetDialogStyle)
            val contentView = View.inflate(this, R.layout.br_m_insurance_dialog_change_org, null)
            // The minimum width of the screen width, together with the start|bottom gravity and
            // zero x and y below, pins the sheet to the bottom edge across the full width.
            contentView.minimumWidth = ScreenUtils.getScreenWidth(this)

            //将布局设置给Dialog
            val dialogWindow = teamDialog?.window
            dialogWindow?.setGravity(Gravity.START or Gravity.BOTTOM)
            val lp = dialogWindow?.attributes
            lp?.x = 0
            lp?.y = 0
            dialogWindow?.attributes = lp
            dialogWindow?.setContentView(contentView)
            val teamRecycler = contentView.findViewById<RecyclerView>(R.id.rv_orgs)
            val cancel = contentView.findViewById<TextView>(R.id.tv_cancel)

            cancel.setOnClickListener {
                teamDialog?.dismiss()
            }
            teamRecycler.isNestedScrollingEnabled = false
            val orgAdapter = OrgAdapter(teams)
            orgAdapter.setOnItemClickListener { _, _, position ->
                if (ClickGuard.allowClick()) {
                    // A null item or a team that is already selected leaves the selection and data
                    // unchanged.
                    val newSelected = orgAdapter.getItem(position) ?: return@setOnItemClickListener
                    if (newSelected.isSelected) return@setOnItemClickListener
                    // Clears the previous selection only if the stored index is in range.
                    if (selectedTeamIndex > -1 && selectedTeamIndex < teams.size) {
                        teams[selectedTeamIndex].isSelected = false
                    }

                    // For example, with [A, B, C] and C selected, picking B (position 1) clears C,
                    // marks B, sets the index to 1 and gives the presenter teams.subList(0, 2),
                    // which is [A, B]. The teams up to and including the chosen one are always
                    // sent.
                    if (position > -1 && position < teams.size) {
                        teams[position].isSelected = true
                        selectedTeamIndex = position
                        presenter?.items = teams.subList(0, position + 1)
                        mTvTeam.text = newSelected.name
                    }
                    // The adapter is redrawn so both flag changes show. The dialog closes before
                    // the overlay appears and the reload starts.
                    orgAdapter.notifyDataSetChanged()
                    teamDialog?.dismiss()
                    flLoading.visibility = View.VISIBLE
                    presenter?.loadGiftRecords()
                }
            }
            teamRecycler.addItemDecoration(TeamDividerDecoration(this, LinearLayout.VERTICAL))
            val manager = LinearLayoutManager(this)
            manager.orientation = LinearLayoutManager.VERTICAL
            teamRecycler.layoutManager = manager
            teamRecycler.adapter = orgAdapter
            // The team label starts with the last team, matching the preselected entry.
            mTvTeam.text = teams.last().name
        }
    }

    /**
     * Called through mRvRankList.post, so both views have been measured. For example, a list 1200
     * px tall with a 500 px header leaves listHeight at 700.
     */
    private fun measureListHeight() {
        contentHeight = mRvRankList.measuredHeight
        headerHeight = mHeaderView.measuredHeight
        listHeight = contentHeight - headerHeight
        adjustNoDataHeight()
    }

    /**
     * Acts only once noDataSpace exists and has layout params. It sets the spacer to half of
     * listHeight minus the x216 dimension: with listHeight 700 and x216 at 216 px, that gives (700
     * - 216) / 2 = 242. It then installs noDataView as the empty view and clears the data so the
     * adapter shows it.
     */
    fun adjustNoDataHeight() {
        if (noDataSpace?.layoutParams != null) {
            noDataSpace?.layoutParams?.height = (listHeight - resources.getDimension(dimen.x216).toInt()) / 2
            teamAdapter?.emptyView = noDataView
            teamAdapter?.setNewData(emptyList())
        }
    }

    /**
     * Fills the current user's own rank row. If custCount is null, the method returns right after
     * setting the name, so the count, rank text, colour and avatar keep their earlier values.
     */
    override fun showUserRank(awards: UserRank) {
        tvUserName.text = awards.name
        tvVisitCount.text = CountFormatter3.format(awards.custCount ?: return)
        // The rank is shown in the 333333 colour when the trimmed rank text equals the "not on the
        // list" string, and in the d7162b colour otherwise.
        if (getString(R.string.br_m_insurance_not_on_the_list) == awards.rankNo?.trim()) {
            tvCurrentRank.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_333333))
        } else {
            tvCurrentRank.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_d7162b))
        }
        tvCurrentRank.text = awards.rankNo
        ImageLoader.loadAgentAvatar(ivUserHead, awards.head, awards.sex)
    }

    /**
     * Always hides the loading overlay first, then picks one of three layouts by result count.
     * More than three entries gives a podium plus rows. One to three entries gives a podium plus a
     * measured no-data area. No entries gives a plain no-data page chosen by rank type.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun showAwardListAt(awards: List<UserRank>, selectedTab: Int) {
        flLoading.visibility = View.GONE
        // For example, with 5 entries, entries 0 to 2 go into the podium header and entries 3 and
        // 4 become list rows. The touch listener from the one-to-three case is removed so the list
        // handles touches normally again.
        if (awards.size > 3) {

            // indexOfChild returns -1 when the header is not attached, and a null headerLayout
            // means no header was ever added. In either case the header is added, so it is never
            // added twice.
            val hasHeadView = teamAdapter?.headerLayout?.indexOfChild(mHeaderView)
            if (teamAdapter?.headerLayout == null || hasHeadView == -1) {
                teamAdapter?.addHeaderView(mHeaderView)
            }

            teamAdapter?.setNewData(awards.subList(3, awards.size))
            val headerView = teamAdapter?.headerLayout ?: return
            bindTopThreeRanks(headerView, awards.subList(0, 3), selectedTab)

            mRvRankList.setOnTouchListener(null)
        } else {
            if (awards.isNotEmpty()) {
                val hasHeadView = teamAdapter?.headerLayout?.indexOfChild(mHeaderView)
                if (teamAdapter?.headerLayout == null || hasHeadView == -1) {
                    teamAdapter?.addHeaderView(mHeaderView)
                }
                val head = teamAdapter?.headerLayout ?: return
                bindTopThreeRanks(head, awards, selectedTab)
                // Scrolls back to the top so the podium is fully visible.
                mRvRankList.scrollToPosition(0)

                noDataView = LayoutInflater.from(this).inflate(R.layout.br_m_insurance_page_no_data_startlist, null)
                noDataSpace = noDataView?.findViewById(R.id.sp_no_data)

                // Measurement waits until after layout. measureListHeight then calls
                // adjustNoDataHeight, which installs the sized no-data view.
                mRvRankList.post { measureListHeight() }

                teamAdapter?.setNewData(emptyList())
                var startX = 0
                var startY = 0
                // Consuming DOWN, MOVE and short UP events keeps them from the list's own touch
                // handling. An UP that moved more than 20 px on either axis from its DOWN is
                // passed on.
                mRvRankList.setOnTouchListener { _, event ->
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        startX = event.rawX.toInt()
                        startY = event.rawY.toInt()
                    } else if (event?.action == MotionEvent.ACTION_UP) {
                        //判断是否继续监听此次的事件
                        if (Math.abs(event.rawX.toInt() - startX) > 20 || Math.abs(
                                event.rawY.toInt() - startY
                            ) > 20
                        ) {
                            return@setOnTouchListener false
                        }
                    }
                    return@setOnTouchListener true
                }
            } else {
                // With no results, the podium header is removed. A generic no-data page with a
                // tinted background replaces the list, and its message depends on the selected
                // rank type 1 to 5. Any other type keeps the layout's default text.
                teamAdapter?.removeHeaderView(mHeaderView)
                teamAdapter?.apply {
                    val noData = LayoutInflater.from(this@StarListActivity).inflate(WidgetR.layout.br_lib_widget_page_no_data, null).apply {
                        setBackgroundColor(ContextCompat.getColor(this@StarListActivity, CommonR.color.br_color_b3ff5050))
                        val imageView = findViewById<ImageView>(R.id.iv_no_data)
                        val textView = findViewById<TextView>(WidgetR.id.tv_no_data)
                        when (presenter?.selectedItem?.type) {
                            1 ->
                            {
                                imageView.setImageResource(CommonR.mipmap.br_pager_no_data)
                                textView.visibility = View.VISIBLE
                                textView.text = getString(R.string.br_m_insurance_not_data_star_day)
                                textView.setTextColor(ContextCompat.getColor(this@StarListActivity, android.R.color.white))
                            }
                            2 ->
                            {
                                imageView.setImageResource(CommonR.mipmap.br_pager_no_data)
                                textView.visibility = View.VISIBLE
                                textView.text = getString(R.string.br_m_insurance_not_data_star_week)
                                textView.setTextColor(ContextCompat.getColor(this@StarListActivity, android.R.color.white))
                            }
                            3 ->
                            {
                                imageView.setImageResource(CommonR.mipmap.br_pager_no_data)
                                textView.visibility = View.VISIBLE
                                textView.text = getString(R.string.br_m_insurance_not_data_star_month)
                                textView.setTextColor(ContextCompat.getColor(this@StarListActivity, android.R.color.white))
                            }
                            4 ->
                            {
                                imageView.setImageResource(CommonR.mipmap.br_pager_no_data)
                                textView.visibility = View.VISIBLE
                                textView.text = getString(R.string.br_m_insurance_not_data_star_quarter)
                                textView.setTextColor(ContextCompat.getColor(this@StarListActivity, android.R.color.white))
                            }
                            5 ->
                            {
                                imageView.setImageResource(CommonR.mipmap.br_pager_no_data)
                                textView.visibility = View.VISIBLE
                                textView.text = getString(R.string.br_m_insurance_not_data_star_total)
                                textView.setTextColor(ContextCompat.getColor(this@StarListActivity, android.R.color.white))
                            }
                        }
                    }
                    emptyView = noData
                }
                // Clearing the data makes the adapter show the empty view set just above.
                teamAdapter?.setNewData(emptyList())
            }
        }
    }

    /**
     * Only fills the rank types while the adapter is still empty, so later calls are ignored. The
     * last badge is marked selected and handed to the presenter, so the first load uses it.
     */
    override fun showBadges(badges: List<RankType>) {
        if (rankTypeAdapter?.data?.isEmpty() == true) {
            badges.last().isSelected = true
            presenter?.selectItem(badges.last())
            rankTypeAdapter?.addData(badges)
        }
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun getContentView(): View {
        return mLlContent
    }

    /**
     * Runs the base error handling, then also hides the loading overlay that a reload had shown.
     */
    override fun showNetError(isNetError: Boolean, error: String?, showTip: Boolean) {
        super.showNetError(isNetError, error, showTip)
        flLoading.visibility = View.GONE
    }

    /**
     * Both targets are guarded by ClickGuard. The team row does nothing until showAwardList has
     * built the dialog. The homepage row opens statistics for the logged-in user's id.
     */
    override fun onClick(v: View?) {
        if (ClickGuard.allowClick()) {
            when (v) {
                mTeam -> {
                    teamDialog?.show()
                }
                mMyHomePage -> {
                    EventTracker.trackEvent(100167)
                    CustomerStatisticalActivity.start(this, AccountSession.currentUser.userId)
                }
            }
        }
    }

    /**
     * The dialog is dismissed before super.onDestroy so its window is not left attached to a
     * destroyed activity.
     */
    override fun onDestroy() {
        teamDialog?.dismiss()
        teamDialog = null
        super.onDestroy()
    }

    /**
     * Gives every item except the one at layout position 0 a leading gap of lineSpace, on the top
     * when vertical or on the left when horizontal. Gaps therefore appear only between items.
     */
    inner class SpaceItemDecoration(val lineSpace: Int, private val orientation: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (parent.getChildLayoutPosition(view) != 0) {
                if (parent.getChildLayoutPosition(view) == 0) {
                    if (orientation == RecyclerView.VERTICAL) {
                        outRect.top = 0
                    } else {
                        outRect.left = 0
                    }
                } else {
                    if (orientation == RecyclerView.VERTICAL) {
                        outRect.top = lineSpace
                    } else {
                        outRect.left = lineSpace
                    }
                }
            }
        }
    }

    /**
     * Draws a 1 px line in the divider colour under each visible child except the last, spanning
     * the area inside the list's padding. For example, 4 visible teams get 3 lines.
     */
    inner class TeamDividerDecoration(context: Context, orientation: Int) : LineDividerDecoration(context, orientation) {

        override fun drawDivider(c: Canvas, parent: RecyclerView) {
            val paddingLeft = parent.paddingLeft
            val paddingRight = parent.width - parent.paddingRight
            val childCount = parent.childCount
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The line starts just below the child, after its bottom margin.
                val top = child.bottom + params.bottomMargin
                val bottom = top + 1
                val mDivider = ColorDrawable(
                    ContextCompat.getColor(
                        this@StarListActivity,
                        CommonR.color.br_color_divider
                    )
                )
                mDivider.setBounds(paddingLeft, top, paddingRight, bottom)
                mDivider.draw(c)
            }
        }
    }

    /**
     * Hides all three podium slots first, so slots from a previous, larger result do not linger.
     * It then shows one slot for one entry, two slots for two, and three otherwise. Callers pass
     * at most three entries.
     */
    private fun bindTopThreeRanks(headerView: View, awards: List<UserRank>, selectedTab: Int) {
        val goldLayout = headerView.findViewById<RelativeLayout>(R.id.rl_container_gold)
        goldLayout.visibility = View.INVISIBLE
        val silverLayout = headerView.findViewById<RelativeLayout>(R.id.rl_container_sliver)
        silverLayout.visibility = View.INVISIBLE
        val copperLayout = headerView.findViewById<RelativeLayout>(R.id.rl_container_copper)
        copperLayout.visibility = View.INVISIBLE
        when (awards.size) {
            2 -> {
                bindGoldRank(goldLayout, headerView, awards, selectedTab)
                bindSilverRank(silverLayout, headerView, awards, selectedTab)
            }
            1 -> {
                bindGoldRank(goldLayout, headerView, awards, selectedTab)
            }
            else -> {
                bindGoldRank(goldLayout, headerView, awards, selectedTab)
                bindSilverRank(silverLayout, headerView, awards, selectedTab)
                bindCopperRank(copperLayout, headerView, awards, selectedTab)
            }
        }
    }

    /**
     * Binds the first entry. The star button and star count are visible only when selectedTab is
     * 1. If custCount is null, it returns before the name, avatar, star state and click listeners
     * are set.
     */
    private fun bindGoldRank(goldLayout: RelativeLayout, headerView: View, awards: List<UserRank>, selectedTab: Int) {
        goldLayout.visibility = View.VISIBLE
        val goldVisitCount: TextView? = headerView.findViewById(R.id.tv_visit_count_gold)
        val goldUserName: TextView? = headerView.findViewById(R.id.tv_user_name_gold)
        val goldUserHead = headerView.findViewById<ImageView>(R.id.iv_user_head_gold)
        val goldStatus = headerView.findViewById<ImageView>(R.id.iv_star_status_gold)
        val goldStarNum = headerView.findViewById<TextView>(R.id.tv_star_num_gold)
        val userRank = awards.first()
        goldStatus.visibility = if (selectedTab == 1) View.VISIBLE else View.GONE
        goldStarNum.visibility = if (selectedTab == 1) View.VISIBLE else View.GONE
        goldVisitCount?.text = CountFormatter3.format(userRank.custCount ?: return)
        goldUserName?.text = userRank.name
        ImageLoader.loadAgentAvatar(goldUserHead, userRank.head, userRank.sex, true)
        if (userRank.isLike == 1) {
            goldStatus.background =
                ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_star)
        } else {
            goldStatus.background =
                ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_no_star)
        }
        // The star count is shown only when likeNum is non-null, as the formatted number followed
        // by the star suffix string.
        userRank.likeNum?.let { likeNum ->
            goldStarNum.text = CountFormatter3.format(likeNum) +
                    getString(R.string.br_m_insurance_num_start_star)
        }
        // Only a rank that is not yet liked reacts. It is marked liked in memory, its icon
        // switches, and the count shows likeNum + 1 (for example, 9 shows as 10) while likeNum
        // itself is unchanged. Its uid is then passed to presenter.fetchGroupDetail. The analytics
        // click is recorded on every tap.
        goldStatus.setOnClickListener { v ->
            if (userRank.isLike != 1) {
                userRank.isLike = 1
                goldStatus.background =
                    ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_star)
                userRank.likeNum?.let { likeNum ->
                    goldStarNum.text = CountFormatter3.format(likeNum + 1) +
                            getString(R.string.br_m_insurance_num_start_star)
                }
                userRank.uid?.toLong()?.let { uid -> presenter?.fetchGroupDetail(uid) }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Opens the statistics screen for this entry's uid when the uid is present and ClickGuard
        // allows it.
        goldUserHead.setOnClickListener { v ->
            userRank.uid?.toLong()?.let { uid ->
                if (ClickGuard.allowClick()) {
                    EventTracker.trackEvent(100167)
                    CustomerStatisticalActivity.start(this, uid)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Binds the second entry (awards[1]) in the same way as the gold slot, including the early
     * return on a null custCount and the liked-once star handling.
     */
    private fun bindSilverRank(silverLayout: RelativeLayout, headerView: View, awards: List<UserRank>, selectedTab: Int) {
        silverLayout.visibility = View.VISIBLE
        val sliverVisitCount: TextView? = headerView.findViewById(R.id.tv_visit_count_sliver)
        val sliverUserName: TextView? = headerView.findViewById(R.id.tv_user_name_sliver)
        val sliverUserHead = headerView.findViewById<ImageView>(R.id.iv_user_head_sliver)
        val sliverStatus = headerView.findViewById<ImageView>(R.id.iv_star_status_sliver)
        val sliverStarNum = headerView.findViewById<TextView>(R.id.tv_star_num_sliver)
        val userRank = awards[1]
        sliverStatus.visibility = if (selectedTab == 1) View.VISIBLE else View.GONE
        sliverStarNum.visibility = if (selectedTab == 1) View.VISIBLE else View.GONE
        sliverVisitCount?.text = CountFormatter3.format(userRank.custCount ?: return)
        sliverUserName?.text = userRank.name
        ImageLoader.loadAgentAvatar(sliverUserHead, userRank.head, userRank.sex, true)
        if (userRank.isLike == 1) {
            sliverStatus.background =
                ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_star)
        } else {
            sliverStatus.background =
                ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_no_star)
        }
        userRank.likeNum?.let { likeNum ->
            sliverStarNum.text = CountFormatter3.format(likeNum) +
                    getString(R.string.br_m_insurance_num_start_star)
        }
        sliverStatus.setOnClickListener { v ->
            if (userRank.isLike != 1) {
                userRank.isLike = 1
                sliverStatus.background =
                    ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_star)
                userRank.likeNum?.let { likeNum ->
                    sliverStarNum.text = CountFormatter3.format(likeNum + 1) +
                            getString(R.string.br_m_insurance_num_start_star)
                }
                userRank.uid?.toLong()?.let { uid -> presenter?.fetchGroupDetail(uid) }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        sliverUserHead.setOnClickListener { v ->
            userRank.uid?.toLong()?.let { uid ->
                if (ClickGuard.allowClick()) {
                    EventTracker.trackEvent(100167)
                    CustomerStatisticalActivity.start(this, uid)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Binds the copper slot from the last entry. Because it is only called for three or more
     * entries, with exactly three this is awards[2]. It otherwise behaves like the gold slot.
     */
    private fun bindCopperRank(copperLayout: RelativeLayout, headerView: View, awards: List<UserRank>, selectedTab: Int) {
        copperLayout.visibility = View.VISIBLE
        val copperVisitCount: TextView? = headerView.findViewById(R.id.tv_visit_count_copper)
        val copperUserName: TextView? = headerView.findViewById(R.id.tv_user_name_copper)
        val copperUserHead = headerView.findViewById<ImageView>(R.id.iv_user_head_copper)
        val copperStatus = headerView.findViewById<ImageView>(R.id.iv_star_status_copper)
        val copperStarNum = headerView.findViewById<TextView>(R.id.tv_star_num_copper)
        val userRank = awards.last()
        copperStatus.visibility = if (selectedTab == 1) View.VISIBLE else View.GONE
        copperStarNum.visibility = if (selectedTab == 1) View.VISIBLE else View.GONE
        copperVisitCount?.text = CountFormatter3.format(userRank.custCount ?: return)
        copperUserName?.text = userRank.name
        ImageLoader.loadAgentAvatar(copperUserHead, userRank.head, userRank.sex, true)
        if (userRank.isLike == 1) {
            copperStatus.background =
                ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_star)
        } else {
            copperStatus.background =
                ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_no_star)
        }
        userRank.likeNum?.let { likeNum ->
            copperStarNum.text = CountFormatter3.format(likeNum) +
                    getString(R.string.br_m_insurance_num_start_star)
        }
        copperStatus.setOnClickListener { v ->
            if (userRank.isLike != 1) {
                userRank.isLike = 1
                copperStatus.background =
                    ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_star)
                userRank.likeNum?.let { likeNum ->
                    copperStarNum.text = CountFormatter3.format(likeNum + 1) +
                            getString(R.string.br_m_insurance_num_start_star)
                }
                userRank.uid?.toLong()?.let { uid -> presenter?.fetchGroupDetail(uid) }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        copperUserHead.setOnClickListener { v ->
            userRank.uid?.toLong()?.let { uid ->
                if (ClickGuard.allowClick()) {
                    EventTracker.trackEvent(100167)
                    CustomerStatisticalActivity.start(this, uid)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

}
