/*
 * Shows a plan card with a header, a user or rate block and a RecyclerView grid, filled either
 * from a plan's goal items or from conference items. Callers pass data in through updatePlan. It
 * stores the conference data in planData, styles the header for its userType and then calls
 * bindPlan. bindPlan turns goals or items into PlanUIDataEntity rows whose uiType picks the cell
 * style, and it chooses a 2- or 3-span staggered grid from the item count. Long lists are built in
 * two parts: planItems holds six collapsed rows ending in a uiType 1 row, and hiddenItems holds
 * the rows spliced in at index 3 when that row is tapped. Taps on header views and cells go to the
 * callbacks stored by setClickCallbacks, and some also call showMessageAt and
 * RotateGuideStore.markGuideDate.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralnevex.insurance.R
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.insurance.customer.AIUserInfo
import com.ralnevex.insurance.customer.BiParamCallback
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ConferenceItemEntity
import com.ralnevex.insurance.customer.GoalItem
import com.ralnevex.insurance.customer.ParamCallback
import com.ralnevex.insurance.customer.PlanEmptyInfo
import com.ralnevex.insurance.customer.PlanInfo
import com.ralnevex.insurance.customer.PlanItemAdapter
import com.ralnevex.insurance.customer.PlanUIDataEntity
import com.ralnevex.insurance.customer.RotateGuideStore
import com.ralnevex.insurance.customer.StarConferenceDataEntity
import com.ralnevex.insurance.customer.ViewDismissCallback
import com.ralnevex.insurance.customer.loadImageSized
import com.ralnevex.insurance.customer.loadImagePlaceholder
import com.shared.randomInRange
import com.ralnevex.insurance.customer.showMessageAt
import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.lang.reflect.Method
import kotlin.random.Random

/**
 * Acts as its own click listener for the header views, while cell taps go through the adapter
 * listener installed in initView. Every view field is nullable and is filled by initView, so field
 * accesses use safe calls throughout.
 */
class WisdomManagePlanUIView : ConstraintLayout, View.OnClickListener {

    /**
     * All three constructors inflate the same layout into this view with attachToRoot true and
     * then call initView. The inflation must come first, because initView finds the children with
     * findViewById.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_plan, this, true)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_plan, this, true)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_plan, this, true)
        initView()
    }

    private fun initView() {
        tvPlanName = findViewById(R.id.tv_plan_name)
        lavPlanName = findViewById(R.id.lav_plan_name)
        llPlanName = findViewById(R.id.ll_plan_name)
        rlChangePlan = findViewById(R.id.rl_change_plan)
        llRvContainer = findViewById(R.id.ll_rv_container)
        rv = findViewById(R.id.rv)
        ivUserHead = findViewById(R.id.iv_user_head)
        tvPlanRanking = findViewById(R.id.tv_plan_ranking)
        clUserInfo = findViewById(R.id.cl_user_info)
        clBottomRate = findViewById(R.id.cl_bottom_rate)
        tvBottomRateTitle = findViewById(R.id.tv_bottom_rate_title)
        tvBottomRateValue = findViewById(R.id.tv_bottom_rate_value)
        tvBottomRateUnit = findViewById(R.id.tv_bottom_rate_unit)
        clStartConferenceTitle = findViewById(R.id.cl_start_conference_title)
        tvStarConferenceName = findViewById(R.id.tv_star_conference_name)
        tvStarConferenceLocation = findViewById(R.id.tv_star_conference_location)
        tvStarConferenceDes = findViewById(R.id.tv_star_conference_des)
        // Each of these seven views routes to onClick, which compares the clicked view against
        // these same fields, so a view added here also needs a branch there.
        llPlanName?.setOnClickListener(this)
        rlChangePlan?.setOnClickListener(this)
        tvPlanRanking?.setOnClickListener(this)
        clUserInfo?.setOnClickListener(this)
        clBottomRate?.setOnClickListener(this)
        tvStarConferenceLocation?.setOnClickListener(this)
        clStartConferenceTitle?.setOnClickListener(this)

        // The adapter starts with an empty list and gets no layout manager here; bindPlan supplies
        // both the rows and the layout manager for each data set.
        adapter = PlanItemAdapter(arrayListOf())
        // The lambda's adapter parameter shadows the field, so adapter.data is the list the tap
        // came from, while this.adapter names the field.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]
            // The item is read before the guard and type checks, so a rejected tap runs no
            // callback and does not mark the guide date.
            if (!ClickGuard.allowClick()) return@setOnItemClickListener
            if (item !is PlanUIDataEntity) return@setOnItemClickListener
            // uiType values are the ones bindPlan assigns: 1 is the expand or collapse row; 2, 4,
            // 5 and 10 are goal or item cells; 3 is a filler after a type 10 cell; 6 and 7 are tip
            // cells. Type 9 and any other value has no branch here.
            when (item.uiType) {
                1 -> {
                    // bindPlan builds every list that contains a uiType 1 row with exactly six
                    // rows: five cells plus that row. More than six therefore means the list is
                    // expanded. For example, a tip plan with 6 goals has 6 rows collapsed and 9
                    // after its three hidden rows are inserted.
                    if (adapter.data.size > 6) {
                        llRvContainer?.layoutParams?.apply {
                            height = context.resources.getDimensionPixelOffset(DimensR.dimen.x310)
                        }
                        // Assigning the same layoutParams object back makes the view request a new
                        // layout, so the height change takes effect.
                        llRvContainer?.layoutParams = llRvContainer?.layoutParams
                        // Collapsing hands the six planItems rows back to the adapter and jumps to
                        // the top.
                        this.adapter?.setNewData(planItems)
                        rv?.scrollToPosition(0)
                    } else {
                        // Expanding grows the container to x460 and splices hiddenItems in at
                        // index 3, right after the first three cells. In a tip plan they land
                        // before the tip cell; in the other lists they land before the last two
                        // cells.
                        llRvContainer?.layoutParams?.apply {
                            height = context.resources.getDimensionPixelOffset(DimensR.dimen.x460)
                        }
                        llRvContainer?.layoutParams = llRvContainer?.layoutParams
                        (this.adapter?.data as MutableList<Any?>?)?.addAll(3, hiddenItems)
                        this.adapter?.notifyItemRangeInserted(3, hiddenItems.size)
                        // The last row is the uiType 1 row, which is notified as changed so it is
                        // bound again after the insert.
                        this.adapter?.notifyItemRangeChanged((this.adapter?.itemCount ?: 0) - 1, 1)
                        // Scrolls to the end so the uiType 1 row stays in view after the list
                        // grows.
                        rv?.scrollToPosition((this.adapter?.itemCount ?: 0) - 1)
                    }
                    // Fires after both collapse and expand, passing the RecyclerView so listeners
                    // see the new container height.
                    recyclerViewStateChangedListener?.invoke(rv)
                }

                // Goal cells pass their GoalItem and the conference url to goalItemClick, then
                // call showMessageAt with TargetClick and whichever of index_id and index_name are
                // present. A name that is blank after trimming is left out.
                2, 5, 4 -> {
                    goalItemClick?.invoke(item.planItemData, planData?.url)
                    val map = mutableMapOf<String, Any>()
                    if (item.planItemData?.planId != null) {
                        map["index_id"] = "${item.planItemData?.planId}"
                    }
                    if (item.planItemData?.planItemName?.trim()
                            ?.isNotEmpty() == true
                    ) {
                        map["index_name"] = "${item.planItemData?.planItemName}"
                    }
                    showMessageAt("TargetClick", map)
                }

                3 -> {
                    // A type 3 row carries no planItemData. bindPlan only ever places it right
                    // after a type 10 goal, so the tap is forwarded to that preceding goal. At
                    // position 0, or after a row that is not a PlanUIDataEntity, nothing happens.
                    if (position > 0 && adapter.data[position - 1] is PlanUIDataEntity) {
                        goalItemClick?.invoke(
                            (adapter.data[position - 1] as PlanUIDataEntity).planItemData,
                            planData?.url
                        )
                    }
                }

                6, 7 -> {
                    // Tip cells open the task details while no conference data is set. When
                    // conference data is set, they pass its url and true to planTotalRateClick
                    // instead.
                    if (planData == null) {
                        planNameClick?.invoke()
                        val map = mutableMapOf<String, Any>()
                        if (planInfo?.taskId != null) {
                            map["task_id"] = "${planInfo?.taskId}"
                        }
                        if (planInfo?.taskName?.trim()
                                ?.isNotEmpty() == true
                        ) {
                            map["task_name"] = "${planInfo?.taskName}"
                        }
                        showMessageAt("CheckTaskDetails", map)
                    } else {
                        planTotalRateClick?.invoke(planData?.url, true)
                    }
                }

                // Same handling as types 2, 4 and 5. Type 10 marks the first hidden goal, the one
                // that a type 3 filler follows.
                10 -> {
                    goalItemClick?.invoke(item.planItemData, planData?.url)
                    val map = mutableMapOf<String, Any>()
                    if (item.planItemData?.planId != null) {
                        map["index_id"] = "${item.planItemData?.planId}"
                    }
                    if (item.planItemData?.planItemName?.trim()
                            ?.isNotEmpty() == true
                    ) {
                        map["index_name"] = "${item.planItemData?.planItemName}"
                    }
                    showMessageAt("TargetClick", map)
                }
            }
            // Every accepted tap on a PlanUIDataEntity row marks the guide date, including types
            // with no branch, such as 9.
            RotateGuideStore.markGuideDate()
        }

        //检查在特殊情况下数据是否正常
        checkForGapsMethod =
            StaggeredGridLayoutManager::class.java.getDeclaredMethod("checkForGaps")
        // checkForGaps is a private method of StaggeredGridLayoutManager, so it must be made
        // accessible before it can be invoked. getDeclaredMethod throws NoSuchMethodException when
        // the runtime class lacks that method.
        checkForGapsMethod?.isAccessible = true

        // With no item animator, inserts and change notifications appear at once, without move or
        // fade animations.
        rv?.itemAnimator = null
        rv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // On every scroll callback while the manager is staggered, checkForGaps runs
                // through reflection on the current manager. With the LinearLayoutManager of the
                // empty state, nothing runs.
                if (rv?.layoutManager is StaggeredGridLayoutManager) {
                    var offsetAdapterPositionChange: Boolean =
                        checkForGapsMethod?.invoke(rv?.layoutManager) as Boolean
                }
            }
        })
        rv?.adapter = adapter

        // Below API 26 the plan name font is set in code from the common font resource through
        // ResourcesCompat. From API 26 on, this step is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            tvPlanName?.typeface = ResourcesCompat.getFont(context, CommonR.font.dyzgt)
        }
    }

    /**
     * planChangeClick fires from rlChangePlan, planNameClick from llPlanName and from tip cells,
     * userInfoClick from clUserInfo, and rankClick from tvPlanRanking.
     */
    private var planChangeClick: ViewDismissCallback<Unit>? = null
    private var planNameClick: ViewDismissCallback<Unit>? = null
    private var userInfoClick: ViewDismissCallback<Unit>? = null
    private var rankClick: ViewDismissCallback<Unit>? = null
    /**
     * Public and set apart from setClickCallbacks; it receives the RecyclerView after each expand
     * or collapse.
     */
    var recyclerViewStateChangedListener: ParamCallback<RecyclerView?, Unit>? = null

    /**
     * Receives the tapped goal, or the goal before a type 3 filler, plus the conference url, which
     * is null when no conference data is set.
     */
    private var goalItemClick: BiParamCallback<GoalItem?, String?, Unit>? = null

    /**
     * Receives the conference url and true when a tip cell is tapped while conference data is set.
     */
    private var planTotalRateClick: BiParamCallback<String?, Boolean?, Unit>? = null

    /**
     * Receives the conference url when the bottom rate block is tapped.
     */
    private var starConferenceTotalRateClick: ParamCallback<String?, Unit>? = null
    private var starConferenceChangeLocationClick: ViewDismissCallback<Unit>? = null

    /**
     * The last plan passed to bindPlan; tap handlers read its taskId and taskName from here.
     */
    private var planInfo: PlanInfo? = null
    /**
     * Set by updatePlan before bindPlan runs. Whether it has items, and its userType, decide which
     * branch bindPlan takes and which taps are acted on.
     */
    private var planData: StarConferenceDataEntity? = null
    /**
     * Rows shown when the list is collapsed or short; cleared and rebuilt on every bindPlan.
     */
    private val planItems = ArrayList<PlanUIDataEntity>()
    /**
     * Rows kept out of the collapsed list and inserted at index 3 on expand. It stays empty unless
     * the list ends in a uiType 1 row.
     */
    private val hiddenItems = ArrayList<PlanUIDataEntity>()
    private var tvPlanName: TextView? = null

    private var lavPlanName: LottieAnimationView? = null

    private var llPlanName: LinearLayout? = null
    private var rlChangePlan: RelativeLayout? = null
    private var llRvContainer: FrameLayout? = null
    private var rv: RecyclerView? = null
    private var ivUserHead: ImageView? = null
    private var tvPlanRanking: TextView? = null
    private var clUserInfo: View? = null
    private var clBottomRate: View? = null
    private var tvBottomRateTitle: TextView? = null
    private var tvBottomRateValue: TextView? = null
    private var tvBottomRateUnit: TextView? = null

    private var clStartConferenceTitle: View? = null

    private var tvStarConferenceName: TextView? = null
    private var tvStarConferenceLocation: TextView? = null

    private var tvStarConferenceDes: TextView? = null

    private var adapter: PlanItemAdapter? = null

    /**
     * Reflective handle to checkForGaps, looked up once in initView and reused on every scroll.
     */
    private var checkForGapsMethod: Method? = null

    /**
     * getChildAt counts only the attached children, so the result depends on what is on screen
     * now. With 3 spans and 5 children it returns child 2. With 2 children it returns child 1.
     * With no children, or with a LinearLayoutManager, it returns null.
     */
    fun getGuideTargetView(): View? {
        //取第一行最后一个item，不足一行时取最后一个item
        (rv?.layoutManager as? StaggeredGridLayoutManager)?.let { manager ->
            var index = manager.spanCount
            if (manager.childCount >= index) {
                index--
                return manager.getChildAt(index)
            } else if (manager.childCount > 0) {
                return manager.getChildAt(manager.childCount - 1)
            }
        }
        return null
    }

    fun getPlanChangeView(): View? {
        return rlChangePlan
    }

    fun getPlanNameView(): View? {
        return llPlanName
    }

    /**
     * Rebuilds the grid from scratch. When planData has no itemDataList entries, the rows come
     * from planInfo.goalItems, or from a single empty-state row built from noneData. Otherwise
     * they come from planData.itemDataList. The header texts are then filled by planData.userType,
     * so planData must already be current, which updatePlan ensures.
     */
    fun bindPlan(planInfo: PlanInfo?, noneData: PlanEmptyInfo?) {
        // Both lists are cleared and the empty planItems goes to the adapter first, so the grid is
        // empty before any rows are built.
        planItems.clear()
        hiddenItems.clear()
        this.planInfo = planInfo
        adapter?.setNewData(planItems)
        if (planData?.itemDataList.isNullOrEmpty()) {
            if (planInfo?.goalItems.isNullOrEmpty()) {
                // With neither goals nor empty-state data the grid is hidden, but the header
                // section at the end still runs.
                if (noneData == null) {
                    llRvContainer?.visibility = View.GONE
                } else {
                    // The empty state is a single uiType 9 row, so a plain LinearLayoutManager
                    // replaces any grid from an earlier bind.
                    rv?.layoutManager = LinearLayoutManager(context)
                    llRvContainer?.visibility = View.VISIBLE
                    planItems.add(
                        PlanUIDataEntity(
                            tipTitle = noneData.title,
                            tipDes = noneData.desc,
                            uiType = 9,
                        )
                    )
                    llRvContainer?.layoutParams = llRvContainer?.layoutParams?.apply {
                        height = context.resources.getDimensionPixelOffset(DimensR.dimen.x310)
                    }
                    adapter?.setNewData(planItems)
                }
            } else {
                // Goal grids start at the collapsed height x310; tapping the uiType 1 row raises
                // it to x460.
                llRvContainer?.layoutParams = llRvContainer?.layoutParams?.apply {
                    height = context.resources.getDimensionPixelOffset(DimensR.dimen.x310)
                }
                val goalItems = planInfo?.goalItems ?: return
                val count = goalItems.size
                // showTip decides whether a tip cell built from tipTitle and tipDes joins the
                // goals, which changes both the span count and the row types below.
                val isShowTip = planInfo?.showTip == true
                // With a tip, 1 goal gives 2 cells and 3 goals give 4 cells, both in 2 spans,
                // while 2 goals give 3 cells in 3 spans. Without a tip, 1, 2 or 4 goals use 2
                // spans and every other count uses 3.
                if (isShowTip) {
                    if (count == 1 || count == 3) {
                        rv?.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
                    } else {
                        rv?.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
                    }
                } else {
                    if (count == 1 || count == 2 || count == 4) {
                        rv?.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
                    } else {
                        rv?.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
                    }
                }
                when {
                    // One goal: a leading cell comes first, then the goal as uiType 4. The leading
                    // cell is the tip as uiType 7, or noneData's title and desc as uiType 9; those
                    // stay null when noneData is null.
                    count == 1 -> {
                        if (isShowTip) {
                            planItems.add(
                                PlanUIDataEntity(
                                    progressContent = planInfo?.tipTitle,
                                    progressValue = planInfo?.tipDes,
                                    uiType = 7
                                )
                            )
                        } else {
                            planItems.add(
                                PlanUIDataEntity(
                                    tipTitle = noneData?.title,
                                    tipDes = noneData?.desc,
                                    uiType = 9
                                )
                            )
                        }
                        planItems.add(
                            PlanUIDataEntity(
                                planItemData = goalItems[0],
                                uiType = 4
                            )
                        )
                    }

                    // Two goals: with a tip they make 3 rows (tip, goal, goal) in 3 spans. Without
                    // a tip the two goals sit side by side in 2 spans.
                    count == 2 -> {
                        if (isShowTip) {
                            planItems.add(
                                PlanUIDataEntity(
                                    progressContent = planInfo?.tipTitle,
                                    progressValue = planInfo?.tipDes,
                                    uiType = 7
                                )
                            )
                        }
                        goalItems.forEach {
                            planItems.add(
                                PlanUIDataEntity(
                                    planItemData = it,
                                    uiType = 4
                                )
                            )
                        }
                    }

                    // Three goals with a tip become goal, goal, tip, goal, because the tip is
                    // inserted at index 2 after the loop. Without a tip they are three uiType 4
                    // cells in one 3-span row.
                    count == 3 -> {
                        if (isShowTip) {
                            goalItems.forEach {
                                planItems.add(
                                    PlanUIDataEntity(
                                        planItemData = it,
                                        uiType = 2
                                    )
                                )
                            }
                            planItems.add(
                                2, PlanUIDataEntity(
                                    progressContent = planInfo?.tipTitle,
                                    progressValue = planInfo?.tipDes,
                                    uiType = 6
                                )
                            )
                        } else {
                            goalItems.forEach {
                                planItems.add(
                                    PlanUIDataEntity(
                                        planItemData = it,
                                        uiType = 4
                                    )
                                )
                            }
                        }
                    }

                    // Four goals: with a tip the third goal becomes uiType 4 and the tip is
                    // inserted at index 3, giving types 2, 2, 4, 6, 2 in 3 spans. Without a tip
                    // all four are uiType 2 in 2 spans.
                    count == 4 -> {
                        goalItems.forEachIndexed { index, goalItem ->
                            planItems.add(
                                PlanUIDataEntity(
                                    planItemData = goalItem,
                                    uiType = when {
                                        index == 2 && isShowTip -> 4
                                        else -> 2
                                    }
                                )
                            )
                        }
                        if (isShowTip) {
                            planItems.add(
                                3, PlanUIDataEntity(
                                    progressContent = planInfo?.tipTitle,
                                    progressValue = planInfo?.tipDes,
                                    uiType = 6
                                )
                            )
                        }
                    }

                    // Five goals: the third goal is uiType 4 only without a tip, giving types 2,
                    // 2, 4, 2, 2. With a tip all five are uiType 2, and the tip at index 3 gives
                    // types 2, 2, 2, 6, 2, 2.
                    count == 5 -> {
                        goalItems.forEachIndexed { index, goalItem ->
                            planItems.add(
                                PlanUIDataEntity(
                                    planItemData = goalItem,
                                    uiType = when {
                                        index == 2 && isShowTip.not() -> 4
                                        else -> 2
                                    }
                                )
                            )
                        }
                        if (isShowTip) {
                            planItems.add(
                                3, PlanUIDataEntity(
                                    progressContent = planInfo?.tipTitle,
                                    progressValue = planInfo?.tipDes,
                                    uiType = 6
                                )
                            )
                        }
                    }

                    // Reached only with a tip and six or more goals, since counts 1 to 5 matched
                    // earlier. Goals 0 to 2 and the last goal stay visible, with goal 2 as uiType
                    // 5, and the goals between go to hiddenItems. After the loop the tip goes to
                    // index 3 and a uiType 1 row is appended: goal, goal, goal, tip, last goal,
                    // expand.
                    isShowTip -> {
                        goalItems.forEachIndexed { index, goalItem ->
                            when {
                                index < 3 || index == count - 1 -> {
                                    planItems.add(
                                        PlanUIDataEntity(
                                            planItemData = goalItem,
                                            uiType = when {
                                                index == 2 -> 5
                                                else -> 2
                                            }
                                        )
                                    )
                                }

                                // With exactly six goals only indices 3 and 4 are hidden. Index 3
                                // becomes a uiType 10 cell followed by a uiType 3 filler, and
                                // index 4 a uiType 2 cell, making three hidden rows.
                                count == 6 -> {
                                    when (index) {
                                        3 -> {
                                            hiddenItems.add(
                                                PlanUIDataEntity(
                                                    planItemData = goalItem,
                                                    uiType = 10
                                                )
                                            )
                                            hiddenItems.add(
                                                PlanUIDataEntity(
                                                    uiType = 3
                                                )
                                            )
                                        }

                                        else -> {
                                            hiddenItems.add(
                                                PlanUIDataEntity(
                                                    planItemData = goalItem,
                                                    uiType = 2
                                                )
                                            )
                                        }
                                    }
                                }

                                else -> {
                                    // From seven goals on, the remainder of count divided by 3
                                    // picks which hidden goals become uiType 4. Count 9 (remainder
                                    // 0) hides indices 3 to 7, with index 5 as uiType 4. Count 7
                                    // (remainder 1) hides 3 to 5, all uiType 2. Count 8 (remainder
                                    // 2) hides 3 to 6, with indices 4 and 5 as uiType 4.
                                    when (count % 3) {
                                        0 -> {
                                            when {
                                                index == count - 4 -> {
                                                    hiddenItems.add(
                                                        PlanUIDataEntity(
                                                            planItemData = goalItem,
                                                            uiType = 4
                                                        )
                                                    )
                                                }

                                                else -> {
                                                    hiddenItems.add(
                                                        PlanUIDataEntity(
                                                            planItemData = goalItem,
                                                            uiType = 2
                                                        )
                                                    )
                                                }
                                            }
                                        }

                                        1 -> {
                                            hiddenItems.add(
                                                PlanUIDataEntity(
                                                    planItemData = goalItem,
                                                    uiType = 2
                                                )
                                            )
                                        }

                                        2 -> {
                                            when {
                                                index == count - 4 || index == count - 3 -> {
                                                    hiddenItems.add(
                                                        PlanUIDataEntity(
                                                            planItemData = goalItem,
                                                            uiType = 4
                                                        )
                                                    )
                                                }

                                                else -> {
                                                    hiddenItems.add(
                                                        PlanUIDataEntity(
                                                            planItemData = goalItem,
                                                            uiType = 2
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        planItems.add(
                            3, PlanUIDataEntity(
                                progressContent = planInfo?.tipTitle,
                                progressValue = planInfo?.tipDes,
                                uiType = 6
                            )
                        )
                        planItems.add(
                            PlanUIDataEntity(
                                uiType = 1
                            )
                        )
                    }

                    // Without a tip, exactly six goals fill two rows of 3 spans, so nothing is
                    // hidden: six uiType 2 cells and no uiType 1 row.
                    count == 6 -> {
                        goalItems.forEach {
                            planItems.add(
                                PlanUIDataEntity(
                                    planItemData = it,
                                    uiType = 2
                                )
                            )
                        }
                    }

                    else -> {
                        // Without a tip and with seven or more goals, goals 0 to 2 and the last
                        // two stay visible, with goal 2 as uiType 5. The rest go to hiddenItems,
                        // and a uiType 1 row makes six collapsed rows. Example count 10: indices
                        // 0, 1, 2, 8 and 9 are visible, and 3 to 7 are hidden.
                        goalItems.forEachIndexed { index, goalItem ->
                            when {
                                index < 3 || index == count - 2 || index == count - 1 -> {
                                    planItems.add(
                                        PlanUIDataEntity(
                                            planItemData = goalItem,
                                            uiType = when {
                                                index == 2 -> 5
                                                else -> 2
                                            }
                                        )
                                    )
                                }

                                // Seven goals leave only indices 3 and 4 hidden: index 3 as uiType
                                // 10 plus a uiType 3 filler, and index 4 as uiType 2.
                                count == 7 -> {
                                    when (index) {
                                        3 -> {
                                            hiddenItems.add(
                                                PlanUIDataEntity(
                                                    planItemData = goalItem,
                                                    uiType = 10
                                                )
                                            )
                                            hiddenItems.add(
                                                PlanUIDataEntity(
                                                    uiType = 3
                                                )
                                            )
                                        }

                                        else -> {
                                            hiddenItems.add(
                                                PlanUIDataEntity(
                                                    planItemData = goalItem,
                                                    uiType = 2
                                                )
                                            )
                                        }
                                    }
                                }

                                else -> {
                                    // The remainder of count divided by 3 picks the uiType 4 cells
                                    // among the hidden goals. Count 9 hides 3 to 6, with indices 4
                                    // and 5 as uiType 4. Count 10 hides 3 to 7, with index 5 as
                                    // uiType 4. Count 8 (remainder 2) hides 3 to 5, all uiType 2.
                                    when (count % 3) {
                                        0 -> {
                                            when {
                                                index == count - 5 || index == count - 4 -> {
                                                    hiddenItems.add(
                                                        PlanUIDataEntity(
                                                            planItemData = goalItem,
                                                            uiType = 4
                                                        )
                                                    )
                                                }

                                                else -> {
                                                    hiddenItems.add(
                                                        PlanUIDataEntity(
                                                            planItemData = goalItem,
                                                            uiType = 2
                                                        )
                                                    )
                                                }
                                            }
                                        }

                                        1 -> {
                                            when {
                                                index == count - 5 -> {
                                                    hiddenItems.add(
                                                        PlanUIDataEntity(
                                                            planItemData = goalItem,
                                                            uiType = 4
                                                        )
                                                    )
                                                }

                                                else -> {
                                                    hiddenItems.add(
                                                        PlanUIDataEntity(
                                                            planItemData = goalItem,
                                                            uiType = 2
                                                        )
                                                    )
                                                }
                                            }
                                        }

                                        2 -> {
                                            when {
                                                else -> {
                                                    hiddenItems.add(
                                                        PlanUIDataEntity(
                                                            planItemData = goalItem,
                                                            uiType = 2
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        planItems.add(
                            PlanUIDataEntity(
                                uiType = 1
                            )
                        )
                    }
                }

                // The container is shown only after every row is built, and the adapter gets the
                // full list in one setNewData call.
                llRvContainer?.visibility = View.VISIBLE
                adapter?.setNewData(planItems)
                // Posted so it runs after the pending layout pass, when measuredWidth is known.
                // Each cell's width becomes two thirds of the list width, so 900 px gives 600. The
                // x400 fallback applies only when rv is null, since measuredWidth itself is a
                // plain Int.
                rv?.post {
                    adapter?.itemWidth =
                        (rv?.measuredWidth
                            ?: context.resources.getDimensionPixelOffset(DimensR.dimen.x400)) * 2 / 3
                }
            }
        } else {
            // Conference branch, taken when planData has at least one itemDataList entry.
            val goodsList = mutableListOf<ConferenceItemEntity>()
            // For userType 2 the last item is left out of the grid, since only indices below
            // lastIndex are kept. A single-item list therefore leaves the grid empty and hides the
            // container.
            if (planData?.userType == 2) {
                planData?.itemDataList?.forEachIndexed { index, conferenceItemEntity ->
                    if (index < (planData?.itemDataList?.lastIndex ?: 0)) {
                        goodsList.add(conferenceItemEntity)
                    }
                }
            } else {
                planData?.itemDataList?.let { goodsList.addAll(it) }
            }
            if (goodsList.isEmpty()) {
                llRvContainer?.visibility = View.GONE
            } else {
                // The conference grid also starts at the collapsed height x310.
                llRvContainer?.layoutParams = llRvContainer?.layoutParams?.apply {
                    height = context.resources.getDimensionPixelOffset(DimensR.dimen.x310)
                }
                val count = goodsList.size
                // Same span rule as goals without a tip: 1, 2 or 4 items use 2 spans, and every
                // other count uses 3.
                if (count == 1 || count == 2 || count == 4) {
                    rv?.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
                } else {
                    rv?.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
                }
                when {
                    else -> {
                        when {
                            // Every conference row copies unit, value and name from its item and
                            // carries showStarConference true plus the userType, or 0 when that is
                            // missing. One item becomes a single uiType 9 cell with an empty
                            // tipDes.
                            count == 1 -> {
                                goodsList[0].also {
                                    planItems.add(
                                        PlanUIDataEntity(
                                            progressContent = it.unit,
                                            progressValue = it.value,
                                            tipTitle = it.name,
                                            tipDes = "",
                                            uiType = 9,
                                            showStarConference = true,
                                            userType = planData?.userType ?: 0,
                                        )
                                    )
                                }
                            }

                            // Two items: the first as uiType 7 and the second as uiType 4, in 2
                            // spans.
                            count == 2 -> {
                                goodsList.forEachIndexed { index, conferenceItemEntity ->
                                    planItems.add(
                                        PlanUIDataEntity(
                                            progressContent = conferenceItemEntity.unit,
                                            progressValue = conferenceItemEntity.value,
                                            tipTitle = conferenceItemEntity.name,
                                            uiType = if (index == 0) 7 else 4,
                                            showStarConference = true,
                                            userType = planData?.userType ?: 0,
                                        )
                                    )
                                }
                            }

                            // Three items: the first as uiType 7 and the other two as uiType 4, in
                            // 3 spans.
                            count == 3 -> {
                                goodsList.forEachIndexed { index, conferenceItemEntity ->
                                    planItems.add(
                                        PlanUIDataEntity(
                                            progressContent = conferenceItemEntity.unit,
                                            progressValue = conferenceItemEntity.value,
                                            tipTitle = conferenceItemEntity.name,
                                            uiType = if (index == 0) 7 else 4,
                                            showStarConference = true,
                                            userType = planData?.userType ?: 0,
                                        )
                                    )
                                }
                            }

                            // Four items in 2 spans: the third is uiType 6 and the rest are uiType
                            // 2.
                            count == 4 -> {
                                goodsList.forEachIndexed { index, conferenceItemEntity ->
                                    planItems.add(
                                        PlanUIDataEntity(
                                            progressContent = conferenceItemEntity.unit,
                                            progressValue = conferenceItemEntity.value,
                                            tipTitle = conferenceItemEntity.name,
                                            uiType = when {
                                                index == 2 -> 6
                                                else -> 2
                                            },
                                            showStarConference = true,
                                            userType = planData?.userType ?: 0,
                                        )
                                    )
                                }
                            }

                            // Five items in 3 spans: the first is uiType 7 and the rest are uiType
                            // 2.
                            count == 5 -> {
                                goodsList.forEachIndexed { index, conferenceItemEntity ->
                                    planItems.add(
                                        PlanUIDataEntity(
                                            progressContent = conferenceItemEntity.unit,
                                            progressValue = conferenceItemEntity.value,
                                            tipTitle = conferenceItemEntity.name,
                                            uiType = when {
                                                index == 0 -> 7
                                                else -> 2
                                            },
                                            showStarConference = true,
                                            userType = planData?.userType ?: 0,
                                        )
                                    )
                                }
                            }

                            // Six items in 3 spans: the fourth is uiType 6 and the rest are uiType
                            // 2, with nothing hidden.
                            count == 6 -> {
                                goodsList.forEachIndexed { index, conferenceItemEntity ->
                                    planItems.add(
                                        PlanUIDataEntity(
                                            progressContent = conferenceItemEntity.unit,
                                            progressValue = conferenceItemEntity.value,
                                            tipTitle = conferenceItemEntity.name,
                                            uiType = when {
                                                index == 3 -> 6
                                                else -> 2
                                            },
                                            showStarConference = true,
                                            userType = planData?.userType ?: 0,
                                        )
                                    )
                                }
                            }

                            else -> {
                                // Seven or more items split the same way as goals without a tip.
                                // Indices 0 to 2 and the last two stay visible, with index 2 as
                                // uiType 5. With count 7, index 3 is hidden as uiType 10 plus a
                                // uiType 3 filler. Otherwise the remainder of count divided by 3
                                // picks the hidden uiType 4 cells.
                                goodsList.forEachIndexed { index, conferenceItemEntity ->
                                    when {
                                        index < 3 || index == count - 2 || index == count - 1 -> {
                                            planItems.add(
                                                PlanUIDataEntity(
                                                    progressContent = conferenceItemEntity.unit,
                                                    progressValue = conferenceItemEntity.value,
                                                    tipTitle = conferenceItemEntity.name,
                                                    uiType = when {
                                                        index == 2 -> 5
                                                        else -> 2
                                                    },
                                                    showStarConference = true,
                                                    userType = planData?.userType ?: 0,
                                                )
                                            )
                                        }

                                        count == 7 -> {
                                            when (index) {
                                                3 -> {
                                                    hiddenItems.add(
                                                        PlanUIDataEntity(
                                                            progressContent = conferenceItemEntity.unit,
                                                            progressValue = conferenceItemEntity.value,
                                                            tipTitle = conferenceItemEntity.name,
                                                            uiType = 10,
                                                            showStarConference = true,
                                                            userType = planData?.userType ?: 0,
                                                        )
                                                    )
                                                    hiddenItems.add(
                                                        PlanUIDataEntity(
                                                            uiType = 3
                                                        )
                                                    )
                                                }

                                                else -> {
                                                    hiddenItems.add(
                                                        PlanUIDataEntity(
                                                            progressContent = conferenceItemEntity.unit,
                                                            progressValue = conferenceItemEntity.value,
                                                            tipTitle = conferenceItemEntity.name,
                                                            uiType = 2,
                                                            showStarConference = true,
                                                            userType = planData?.userType ?: 0,
                                                        )
                                                    )
                                                }
                                            }
                                        }

                                        else -> {
                                            when (count % 3) {
                                                0 -> {
                                                    when {
                                                        index == count - 5 || index == count - 4 -> {
                                                            hiddenItems.add(
                                                                PlanUIDataEntity(
                                                                    progressContent = conferenceItemEntity.unit,
                                                                    progressValue = conferenceItemEntity.value,
                                                                    tipTitle = conferenceItemEntity.name,
                                                                    uiType = 4,
                                                                    showStarConference = true,
                                                                    userType = planData?.userType
                                                                        ?: 0,
                                                                )
                                                            )
                                                        }

                                                        else -> {
                                                            hiddenItems.add(
                                                                PlanUIDataEntity(
                                                                    progressContent = conferenceItemEntity.unit,
                                                                    progressValue = conferenceItemEntity.value,
                                                                    tipTitle = conferenceItemEntity.name,
                                                                    uiType = 2,
                                                                    showStarConference = true,
                                                                    userType = planData?.userType
                                                                        ?: 0,
                                                                )
                                                            )
                                                        }
                                                    }
                                                }

                                                1 -> {
                                                    when {
                                                        index == count - 5 -> {
                                                            hiddenItems.add(
                                                                PlanUIDataEntity(
                                                                    progressContent = conferenceItemEntity.unit,
                                                                    progressValue = conferenceItemEntity.value,
                                                                    tipTitle = conferenceItemEntity.name,
                                                                    uiType = 4,
                                                                    showStarConference = true,
                                                                    userType = planData?.userType
                                                                        ?: 0,
                                                                )
                                                            )
                                                        }

                                                        else -> {
                                                            hiddenItems.add(
                                                                PlanUIDataEntity(
                                                                    progressContent = conferenceItemEntity.unit,
                                                                    progressValue = conferenceItemEntity.value,
                                                                    tipTitle = conferenceItemEntity.name,
                                                                    uiType = 2,
                                                                    showStarConference = true,
                                                                    userType = planData?.userType
                                                                        ?: 0,
                                                                )
                                                            )
                                                        }
                                                    }
                                                }

                                                2 -> {
                                                    when {
                                                        else -> {
                                                            hiddenItems.add(
                                                                PlanUIDataEntity(
                                                                    progressContent = conferenceItemEntity.unit,
                                                                    progressValue = conferenceItemEntity.value,
                                                                    tipTitle = conferenceItemEntity.name,
                                                                    uiType = 2,
                                                                    showStarConference = true,
                                                                    userType = planData?.userType
                                                                        ?: 0,
                                                                )
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The uiType 1 row closes the collapsed list at six rows, which is
                                // the count the expand tap checks for.
                                planItems.add(
                                    PlanUIDataEntity(
                                        uiType = 1
                                    )
                                )
                            }
                        }
                    }
                }
                llRvContainer?.visibility = View.VISIBLE
                adapter?.setNewData(planItems)
                // Same deferred cell-width update as in the goal branch.
                rv?.post {
                    adapter?.itemWidth =
                        (rv?.measuredWidth
                            ?: context.resources.getDimensionPixelOffset(DimensR.dimen.x400)) * 2 / 3
                }
            }
        }

        when {
            // For userType 2 the header texts come only from planData, and tvPlanRanking's
            // visibility is not touched.
            planData?.userType == 2 -> {
                tvStarConferenceName?.text = planData?.title
                // Each location with chooseStatus 1 overwrites the text with the name of its first
                // location entity, so the last match wins. A missing status counts as 0.
                planData?.locationDataList?.forEach { dataBean ->
                    if (dataBean.chooseStatus ?: 0 == 1) {
                        tvStarConferenceLocation?.text =
                            dataBean.locationEntityList?.first()?.name
                    }
                }
                // The bottom rate block shows the first itemDataList entry. With no entries, all
                // three texts are set to null.
                planData?.itemDataList?.firstOrNull().run {
                    tvBottomRateTitle?.text = this?.name
                    tvBottomRateValue?.text = this?.value
                    tvBottomRateUnit?.text = this?.unit
                }
            }

            // userType 1 hides the ranking and shows one of two fixed strings, picked by
            // randomInRange over 0..1 on every bind.
            planData?.userType == 1 -> {
                tvPlanName?.text = planData?.title
                tvPlanRanking?.visibility = View.GONE
                tvStarConferenceDes?.visibility = View.VISIBLE
                tvStarConferenceDes?.text = randomInRange(0..1, Random.Default).run {
                    if (this == 0) "你的专业能给客户真正的关怀" else "努力的你是最可爱的保险人"
                }
            }

            else -> {
                // Any other userType, or no conference data at all, shows the task name from
                // planInfo, and the rank only when showRank is true.
                tvPlanName?.text = planInfo?.taskName
                tvStarConferenceDes?.visibility = View.GONE
                if (planInfo?.showRank == true) {
                    tvPlanRanking?.visibility = View.VISIBLE
                    when (planInfo?.rank) {
                        1 -> tvPlanRanking?.text =
                            context.getString(R.string.br_m_insurance_wisdom_manage_main_plan_rank_first)

                        2 -> tvPlanRanking?.text =
                            context.getString(R.string.br_m_insurance_wisdom_manage_main_plan_rank_second)

                        3 -> tvPlanRanking?.text =
                            context.getString(R.string.br_m_insurance_wisdom_manage_main_plan_rank_third)

                        else -> {
                            // Ranks 1 to 3 were matched above, so 4 to 9 are zero-padded (rank 7
                            // shows 07), 10 to 100 are kept as is, and anything else shows 100+.
                            // That includes a null rank, which counts as 0.
                            val rank = when (planInfo?.rank ?: 0) {
                                in 1..9 -> "0${planInfo?.rank}"
                                in 10..100 -> "${planInfo?.rank ?: 0}"
                                else -> "100+"
                            }
                            tvPlanRanking?.text =
                                context.getString(
                                    R.string.br_m_insurance_wisdom_manage_main_plan_rank_other,
                                    rank
                                )
                        }
                    }
                } else tvPlanRanking?.visibility = View.GONE
            }
        }
    }

    /**
     * Stores all eight callbacks at once. Before this runs, each tap path invokes a null callback
     * through a safe call and has no effect.
     */
    fun setClickCallbacks(
        planNameClick: ViewDismissCallback<Unit>,
        planChangeClick: ViewDismissCallback<Unit>,
        userInfoClick: ViewDismissCallback<Unit>,
        rankClick: ViewDismissCallback<Unit>,
        goalItemClick: BiParamCallback<GoalItem?, String?, Unit>,
        planTotalRateClick: BiParamCallback<String?, Boolean?, Unit>,
        starConferenceTotalRateClick: ParamCallback<String?, Unit>,
        starConferenceChangeLocationClick: ViewDismissCallback<Unit>
    ) {
        this.planNameClick = planNameClick
        this.planChangeClick = planChangeClick
        this.userInfoClick = userInfoClick
        this.rankClick = rankClick
        this.goalItemClick = goalItemClick
        this.starConferenceTotalRateClick = starConferenceTotalRateClick
        this.starConferenceChangeLocationClick = starConferenceChangeLocationClick
        this.planTotalRateClick = planTotalRateClick
    }

    /**
     * The SensorsData annotation marks this method for its auto-track instrumentation, and
     * trackViewOnClick is called on both exit paths, so every tap is reported whether or not it is
     * acted on.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // When ClickGuard refuses the tap, no callback runs and the guide date is left alone, but
        // the tap is still tracked.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v) {
            // Change-plan taps also mark the guide date.
            rlChangePlan -> {
                planChangeClick?.invoke()
                RotateGuideStore.markGuideDate()
            }

            llPlanName -> {
                // Plan name and rank taps are ignored for userType 1, which also hides the ranking
                // in bindPlan. Otherwise a plan name tap calls showMessageAt with CheckTaskDetails
                // and the present task fields, then marks the guide date.
                if (planData?.userType != 1) {
                    planNameClick?.invoke()
                    val map = mutableMapOf<String, Any>()
                    if (planInfo?.taskId != null) {
                        map["task_id"] = "${planInfo?.taskId}"
                    }
                    if (planInfo?.taskName?.trim()?.isNotEmpty() == true) {
                        map["task_name"] = "${planInfo?.taskName}"
                    }
                    showMessageAt("CheckTaskDetails", map)
                    RotateGuideStore.markGuideDate()
                }
            }

            tvPlanRanking -> if (planData?.userType != 1) {
                rankClick?.invoke()
            }

            clUserInfo -> {
                userInfoClick?.invoke()
            }

            clBottomRate -> {
                // The url is null when no conference data is set.
                starConferenceTotalRateClick?.invoke(planData?.url)
            }

            // Both the conference title block and the location text open the location-change
            // callback.
            clStartConferenceTitle, tvStarConferenceLocation -> {
                starConferenceChangeLocationClick?.invoke()
            }

            else -> {}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    /**
     * Collapses the list from outside this view, doing what a tap on the uiType 1 row does in the
     * expanded state. With six or fewer rows it does nothing, and the listener is not fired.
     */
    fun collapseList() {
        if ((adapter?.data?.count() ?: 0) > 6) {
            llRvContainer?.layoutParams = llRvContainer?.layoutParams?.apply {
                height = context.resources.getDimensionPixelOffset(DimensR.dimen.x310)
            }
            adapter?.setNewData(planItems)
            rv?.scrollToPosition(0)
            recyclerViewStateChangedListener?.invoke(rv)
        }
    }

    /**
     * Sets the header style for the conference userType, stores starConferenceData in planData,
     * then rebuilds the grid through bindPlan. planData must be assigned before bindPlan runs,
     * because bindPlan picks its branch and header texts from it.
     */
    fun updatePlan(
        planInfo: PlanInfo?,
        userInfo: AIUserInfo?,
        noneData: PlanEmptyInfo?,
        starConferenceData: StarConferenceDataEntity?,
        showPlanChange: Boolean
    ) {
        // showPlanChange both shows or hides the change-plan view and picks which of two
        // backgrounds llPlanName gets below.
        rlChangePlan?.visibility = if (showPlanChange) View.VISIBLE else View.GONE
        planData = starConferenceData
        // userType 2 switches to the conference header: conference title shown, plan name hidden,
        // change-plan height x98, user info INVISIBLE so it keeps its space, and bottom rate block
        // shown. The avatar is not loaded in this mode.
        if (starConferenceData?.userType == 2) {
            llPlanName?.setBackgroundResource(
                if (showPlanChange) R.drawable.br_m_insurance_bg_6612ff_2f12ff_a80_10round
                else R.drawable.br_m_insurance_bg_6612ff_2f12ff_a80_top_10round
            )
            rlChangePlan?.setBackgroundResource(R.drawable.br_m_insurance_bg_6612ff_2f12ff_a80_top_right_10round)
            clStartConferenceTitle?.visibility = View.VISIBLE
            llPlanName?.visibility = View.GONE
            rlChangePlan?.layoutParams = rlChangePlan?.layoutParams?.apply {
                height = context.resources.getDimensionPixelOffset(DimensR.dimen.x98)
            }
            clUserInfo?.visibility = View.INVISIBLE
            clBottomRate?.visibility = View.VISIBLE
        } else {
            // The animation next to the plan name is hidden only for userType 1. The conference
            // title and bottom rate block are reset to GONE, so a previous userType 2 bind leaves
            // none of them visible.
            lavPlanName?.visibility = if (starConferenceData?.userType == 1) View.GONE else View.VISIBLE
            llPlanName?.setBackgroundResource(
                if (showPlanChange) R.drawable.br_m_insurance_bg_1274ff_126aff_123cff_a80_10round
                else R.drawable.br_m_insurance_bg_1274ff_126aff_123cff_a80_top_10round
            )
            rlChangePlan?.setBackgroundResource(R.drawable.br_m_insurance_bg_1274ff_123cff_a80_10round)
            clStartConferenceTitle?.visibility = View.GONE
            llPlanName?.visibility = View.VISIBLE
            rlChangePlan?.layoutParams = rlChangePlan?.layoutParams?.apply {
                height = context.resources.getDimensionPixelOffset(DimensR.dimen.x58)
            }
            clUserInfo?.visibility = View.VISIBLE
            clBottomRate?.visibility = View.GONE
            // Only this branch updates the avatar.
            setUserData(userInfo)
        }

        bindPlan(planInfo, noneData)
    }

    private fun setUserData(userInfo: AIUserInfo?) {
        // A null user leaves the current avatar unchanged. Otherwise the default head mipmap is
        // passed for both extra arguments of loadImagePlaceholder.
        if (userInfo == null) return
        ivUserHead?.loadImagePlaceholder(
            userInfo.head,
            CommonR.mipmap.br_ic_agent_head_def,
            CommonR.mipmap.br_ic_agent_head_def
        )
    }
}
