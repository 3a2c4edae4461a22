/*
 * Lays out a fan of six text bubbles and six image bubbles that fly out from a shared origin and
 * pulse. It also routes taps on the text bubbles to actions set by config. Construction inflates
 * the layout, computes each bubble's travel distance from the screen width and builds one looping
 * pulse animator per bubble. expandBubbles plays a move, scale and fade set per bubble and starts
 * each pulse after a delay; collapseBubbles plays the reverse sets and stops the pulses. Labels
 * and tap actions both come from ConfigHelper.getBubbleList(), which is read on attach and on each
 * ReservedHolder event received while attached.
 */
package com.ralnevex.main.function.main.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.BubbleEntity
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ReservedHolder
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.TextItem2
import com.ralnevex.insurance.customer.TextWrapper3
import com.ralnevex.insurance.customer.ToastUtil
import com.customer.VipServiceStore as VipServiceManager
import kotlin.math.pow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnClickListener itself, but only the six text bubbles register it, so the image
 * bubbles take no taps through this class.
 */
class BubbleView : RelativeLayout, View.OnClickListener {

    // ==================== 控件引用 ====================
    private var tvLeft1: TextView? = null
    private var tvLeft2: TextView? = null
    private var tvLeft3: TextView? = null
    private var tvRight3: TextView? = null
    private var tvRight2: TextView? = null
    private var tvRight1: TextView? = null
    /**
     * Image bubbles get no click listener; they only move, fade and pulse.
     */
    private var ivTopLeft: ImageView? = null
    private var ivTopRight: ImageView? = null
    private var ivTopRightEdge: ImageView? = null
    private var ivBottomLeft: ImageView? = null
    private var ivBottomLeftEdge: ImageView? = null
    private var ivBottomRight: ImageView? = null

    // ==================== 偏移量 ====================
    private var tvLeft1Offset = 0
    private var tvLeft2Offset = 0
    private var tvLeft3Offset = 0
    private var tvRight3Offset = 0
    private var tvRight2Offset = 0
    /**
     * tvRight1 travels a different distance, and at a different angle, depending on showFiveItems:
     * Full is used in six-item mode and Five when tvRight2 is hidden.
     */
    private var tvRight1OffsetFull = 0
    private var tvRight1OffsetFive = 0
    private var topLeftOffset = 0
    private var topRightOffset = 0
    /**
     * Same split for ivTopRight: topRightOffset in six-item mode, topRightOffsetFive in five-item
     * mode.
     */
    private var topRightOffsetFive = 0
    private var bottomLeftOffset = 0
    private var bottomRightOffset = 0
    /**
     * The two edge offsets are straight-line distances built from an x and a y leg in initDimens,
     * not a plain fraction of the width.
     */
    private var topRightEdgeOffset = 0
    private var bottomLeftEdgeOffset = 0

    // ==================== 动画 ====================
    private var expandSet: AnimatorSet? = null
    /**
     * expandSet and collapseSet keep only the tvRight1 set from the latest expand or collapse;
     * isAnimating reads them.
     */
    private var collapseSet: AnimatorSet? = null
    /**
     * One infinitely repeating pulse per bubble, built once at construction; each expand gives it
     * a fresh start delay and starts it, and cancelAnimations stops them all.
     */
    private var tvLeft1Animator: ObjectAnimator? = null
    private var tvLeft2Animator: ObjectAnimator? = null
    private var tvLeft3Animator: ObjectAnimator? = null
    private var tvRight3Animator: ObjectAnimator? = null
    private var tvRight2Animator: ObjectAnimator? = null
    private var tvRight1Animator: ObjectAnimator? = null
    private var topLeftAnimator: ObjectAnimator? = null
    private var topRightAnimator: ObjectAnimator? = null
    private var topRightEdgeAnimator: ObjectAnimator? = null
    private var bottomLeftAnimator: ObjectAnimator? = null
    private var bottomLeftEdgeAnimator: ObjectAnimator? = null
    private var bottomRightAnimator: ObjectAnimator? = null

    // ==================== 状态 ====================
    private var openStatusListener: ((Boolean) -> Unit)? = null
    /**
     * Starts true, so the first expand hides tvRight2 unless the mode is switched first. Collapse
     * reads this flag to pick the offsets expand used, so it should not change between the two
     * without a re-expand.
     */
    private var showFiveItems = true
    /**
     * Set true when the expand starts and false when the collapse starts, not when the animations
     * finish; isAnimating tells whether movement is still running.
     */
    var isExpanded = false
        private set

    // ==================== 构造 ====================

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    // ==================== 初始化 ====================

    private fun initView(ctx: Context) {
        // Inflates with this as the root, so the layout's views become children of this
        // RelativeLayout and findViewById finds them inside it.
        val root = LayoutInflater.from(ctx).inflate(R.layout.view_function_bubble, this)
        tvLeft1 = root.findViewById(R.id.tv_left1)
        tvLeft2 = root.findViewById(R.id.tv_left2)
        tvLeft3 = root.findViewById(R.id.tv_left3)
        tvRight3 = root.findViewById(R.id.tv_right3)
        tvRight2 = root.findViewById(R.id.tv_right2)
        tvRight1 = root.findViewById(R.id.tv_right1)
        ivTopLeft = root.findViewById(R.id.iv_topleft)
        ivTopRight = root.findViewById(R.id.iv_topright)
        ivTopRightEdge = root.findViewById(R.id.iv_toprightedge)
        ivBottomLeft = root.findViewById(R.id.iv_bottomleft)
        ivBottomLeftEdge = root.findViewById(R.id.iv_bottomleftedge)
        ivBottomRight = root.findViewById(R.id.iv_bottomright)

        // onClick maps each of these ids to an index in the bubble list.
        tvLeft1?.setOnClickListener(this)
        tvLeft2?.setOnClickListener(this)
        tvLeft3?.setOnClickListener(this)
        tvRight3?.setOnClickListener(this)
        tvRight2?.setOnClickListener(this)
        tvRight1?.setOnClickListener(this)

        // Offsets depend only on the screen width, not on this view's measured size, so they are
        // fixed once at construction.
        initDimens()
        createAnimators()
    }

    private fun initDimens() {
        val app = MainApplication.getApplication()
        val screenW = ScreenUtils.getScreenWidth(app)
        // Each offset is an Int product screenW * n divided as a float and truncated to pixels;
        // for a 1080 px width, 1080 * 35 / 108f gives 350.
        tvLeft1Offset = (screenW * 35 / 108f).toInt()
        tvLeft2Offset = (screenW * 38 / 108f).toInt()
        tvLeft3Offset = (screenW * 7 / 18f).toInt()
        tvRight3Offset = (screenW * 2 / 9f).toInt()
        tvRight2Offset = (screenW * 31 / 108f).toInt()
        tvRight1OffsetFull = (screenW * 41 / 108f).toInt()
        tvRight1OffsetFive = (screenW * 36 / 108f).toInt()
        topLeftOffset = (screenW * 51 / 108f).toInt()
        topRightOffset = (screenW * 5 / 12f).toInt()
        topRightOffsetFive = (screenW * 53 / 108f).toInt()
        bottomLeftOffset = (screenW * 13 / 108f).toInt()
        bottomRightOffset = (screenW * 47 / 108f).toInt()

        // Shifting right by one halves the width with integer division.
        val half = screenW shr 1
        val rx = screenW / 9 + half
        val ry = (screenW * 11 / 108f).toInt()
        // Straight-line length of the (rx, ry) legs. With 1080 px: half 540, rx = 120 + 540 = 660,
        // ry = 110, so sqrt(660² + 110²) ≈ 669.1, stored as 669.
        topRightEdgeOffset = Math.sqrt(rx.toDouble().pow(2) + ry.toDouble().pow(2)).toInt()

        val rx2 = half + (screenW * 2 / 27f).toInt()
        val ry2 = (screenW * 19 / 216f).toInt()
        // Same method for the bottom-left edge bubble: with 1080 px, rx2 = 540 + 80 = 620 and ry2
        // = 95, so sqrt(620² + 95²) ≈ 627.2, stored as 627.
        bottomLeftEdgeOffset = Math.sqrt(rx2.toDouble().pow(2) + ry2.toDouble().pow(2)).toInt()
    }

    private fun createAnimators() {
        tvLeft1Animator = createPulseAnimator(tvLeft1)
        tvLeft2Animator = createPulseAnimator(tvLeft2)
        tvLeft3Animator = createPulseAnimator(tvLeft3)
        tvRight3Animator = createPulseAnimator(tvRight3)
        tvRight2Animator = createPulseAnimator(tvRight2)
        tvRight1Animator = createPulseAnimator(tvRight1)
        topLeftAnimator = createPulseAnimator(ivTopLeft)
        topRightAnimator = createPulseAnimator(ivTopRight)
        topRightEdgeAnimator = createPulseAnimator(ivTopRightEdge)
        bottomLeftAnimator = createPulseAnimator(ivBottomLeft)
        bottomLeftEdgeAnimator = createPulseAnimator(ivBottomLeftEdge)
        bottomRightAnimator = createPulseAnimator(ivBottomRight)
    }

    // ==================== 外部 API ====================

    fun setBubbleTexts(left3Text: String, left2Text: String, left1Text: String, right1Text: String, right3Text: String) {
        // tvRight2 gets no text here; only five of the six text bubbles are labelled.
        tvLeft3?.text = left3Text
        tvLeft2?.text = left2Text
        tvLeft1?.text = left1Text
        tvRight1?.text = right1Text
        tvRight3?.text = right3Text
    }

    /**
     * 设置展开/收起状态回调。
     * 回调参数为 true 表示已展开，false 表示已收起。
     */
    fun setOpenStatusListener(callBack: (Boolean) -> Unit) {
        // Replaces any earlier callback. It is invoked directly at the end of expandBubbles and
        // collapseBubbles, right after isExpanded changes.
        this.openStatusListener = callBack
    }

    fun setShowFiveItems(showFiveItems: Boolean) {
        // Only stores the flag; nothing changes on screen until the next expand or collapse.
        // refreshBubbleState is the variant that re-expands.
        this.showFiveItems = showFiveItems
    }

    /** 展开气泡 */
    fun expandBubbles() {
        // Stops any pulses still running so each can restart with its new delay; move sets from an
        // earlier call are not cancelled here.
        cancelAnimations()

        // 顶部
        val sinT1 = 0.214285714285714
        // Each call passes an angle as a fraction of π, a travel distance, a duration in ms and
        // x/y signs; the two negative signs send ivTopLeft up and left. The pulse delay equals the
        // move duration, so the pulse begins once the bubble arrives.
        startExpandAnimation(ivTopLeft, sinT1, topLeftOffset, 600, -1, -1)
        topLeftAnimator?.setStartDelay(600)
        topLeftAnimator?.start()

        val sinT2 = 0.357142857142857
        startExpandAnimation(ivTopRightEdge, sinT2, topRightEdgeOffset, 900, 1, -1)
        topRightEdgeAnimator?.setStartDelay(900)
        topRightEdgeAnimator?.start()

        // 底部 3 个
        val sinT4 = 0.333333333333333
        startExpandAnimation(ivBottomLeft, sinT4, bottomLeftOffset, 300, -1, 1)
        bottomLeftAnimator?.setStartDelay(300)
        bottomLeftAnimator?.start()

        val sinT5 = 0.5
        startExpandAnimation(ivBottomLeftEdge, sinT5, bottomLeftEdgeOffset, 900, -1, 1)
        bottomLeftEdgeAnimator?.setStartDelay(900)
        bottomLeftEdgeAnimator?.start()

        val sinT6 = 0.409090909090909
        startExpandAnimation(ivBottomRight, sinT6, bottomRightOffset, 800, 1, 1)
        bottomRightAnimator?.setStartDelay(800)
        bottomRightAnimator?.start()

        // 左侧 3 个
        val sinT7 = 0.142857142857143
        startExpandAnimation(tvLeft1, sinT7, tvLeft1Offset, 700, -1, -1)
        tvLeft1Animator?.setStartDelay(700)
        tvLeft1Animator?.start()

        val sinT8 = 0.375
        startExpandAnimation(tvLeft2, sinT8, tvLeft2Offset, 800, -1, -1)
        // This pulse starts at 1200 ms, after the 800 ms move has ended; tvRight2 in six-item mode
        // likewise waits 1400 ms after a 760 ms move.
        tvLeft2Animator?.setStartDelay(1200)
        tvLeft2Animator?.start()

        val sinT9 = 0.42
        // Signs -1, +1 send tvLeft3 down and left. With 1080 px the offset is 420 and 0.42π ≈
        // 1.319 rad, so dx = -(420 × 0.9686) → -406 and dy = 420 × 0.2487 → 104.
        startExpandAnimation(tvLeft3, sinT9, tvLeft3Offset, 750, -1, 1)
        tvLeft3Animator?.setStartDelay(800)
        tvLeft3Animator?.start()

        // 右侧
        val sinT10 = 0.375
        startExpandAnimation(tvRight3, sinT10, tvRight3Offset, 650, 1, 1)
        tvRight3Animator?.setStartDelay(600)
        tvRight3Animator?.start()

        val sinT3 = 0.277777777777778
        if (showFiveItems) {
            // 五项模式：隐藏 tvRight2，tvRight1 展开到 tvRight1OffsetFive
            tvRight2?.setVisibility(GONE)
            startExpandAnimation(ivTopRight, sinT3, topRightOffsetFive, 650, 1, -1)
            topRightAnimator?.setStartDelay(650)
            topRightAnimator?.start()
            val sinT13 = 0.25
            // The tvRight1 set runs 900 ms, tied for the longest with the two edge bubbles. All
            // move sets start at once, so it ends last and isAnimating can follow the whole
            // expansion through it.
            expandSet = startExpandAnimation(tvRight1, sinT13, tvRight1OffsetFive, 900, 1, -1)
        } else {
            // 六项模式：展开 tvRight2，tvRight1 展开到 tvRight1OffsetFull
            startExpandAnimation(ivTopRight, sinT3, topRightOffset, 650, 1, -1)
            topRightAnimator?.setStartDelay(650)
            topRightAnimator?.start()
            startExpandAnimation(tvRight2, 0.3125, tvRight2Offset, 760, 1, -1)
            tvRight2Animator?.setStartDelay(1400)
            tvRight2Animator?.start()
            val sinT13 = 0.142857142857143
            expandSet = startExpandAnimation(tvRight1, sinT13, tvRight1OffsetFull, 900, 1, -1)
        }
        // Both branches share this 900 ms pulse delay for tvRight1.
        tvRight1Animator?.setStartDelay(900)
        tvRight1Animator?.start()

        // Marked expanded as soon as the animations start, before they finish.
        isExpanded = true

        openStatusListener?.invoke(true)
    }

    /** 收起气泡 */
    fun collapseBubbles() {
        val sinT1 = 0.214285714285714
        // Collapse repeats each bubble's angle, offset, duration and signs from expandBubbles, so
        // each set starts from where expand left the bubble; a change to one list must be mirrored
        // in the other.
        startCollapseAnimation(ivTopLeft, sinT1, topLeftOffset, 600, -1, -1)
        val sinT3 = 0.277777777777778
        // Picks the offset from the current showFiveItems, which matches the expand only if the
        // mode hasn't changed since then.
        startCollapseAnimation(ivTopRight, sinT3, if (showFiveItems) topRightOffsetFive else topRightOffset, 650, 1, -1)
        val sinT2 = 0.357142857142857
        startCollapseAnimation(ivTopRightEdge, sinT2, topRightEdgeOffset, 900, 1, -1)

        val sinT4 = 0.333333333333333
        startCollapseAnimation(ivBottomLeft, sinT4, bottomLeftOffset, 300, -1, 1)
        val sinT5 = 0.5
        startCollapseAnimation(ivBottomLeftEdge, sinT5, bottomLeftEdgeOffset, 900, -1, 1)
        val sinT6 = 0.409090909090909
        startCollapseAnimation(ivBottomRight, sinT6, bottomRightOffset, 800, 1, 1)

        val sinT7 = 0.142857142857143
        startCollapseAnimation(tvLeft1, sinT7, tvLeft1Offset, 700, -1, -1)
        val sinT8 = 0.375
        startCollapseAnimation(tvLeft2, sinT8, tvLeft2Offset, 800, -1, -1)
        val sinT9 = 0.42
        startCollapseAnimation(tvLeft3, sinT9, tvLeft3Offset, 750, -1, 1)
        val sinT10 = 0.375
        startCollapseAnimation(tvRight3, sinT10, tvRight3Offset, 650, 1, 1)
        if (showFiveItems) {
            // 五项模式：隐藏 tvRight2，只收起 tvRight1
            tvRight2?.setVisibility(GONE)
            val sinT13 = 0.25
            // collapseSet holds the 900 ms tvRight1 set, the longest here as well, so isAnimating
            // stays true until the collapse is done.
            collapseSet = startCollapseAnimation(tvRight1, sinT13, tvRight1OffsetFive, 900, 1, -1)
        } else {
            // 正常逻辑：同时收起 tvRight2 和 tvRight1
            startCollapseAnimation(tvRight2, 0.3125, tvRight2Offset, 760, 1, -1)
            val sinT13 = 0.142857142857143
            collapseSet = startCollapseAnimation(tvRight1, sinT13, tvRight1OffsetFull, 900, 1, -1)
        }

        // Runs after the collapse sets are started; it stops only the looping pulses, so the
        // collapse moves play on.
        cancelAnimations()
        isExpanded = false

        openStatusListener?.invoke(false)
    }

    /** 切换五项/六项模式，已展开时重新播放展开动画 */
    fun refreshBubbleState(showSixItems: Boolean) {
        // The switch to six items happens only when the lookup returns non-null; otherwise the
        // view stays in five-item mode. A request that already matches the current mode does
        // nothing.
        if (showSixItems && showFiveItems) {
            val vipService = VipServiceManager.getVipServiceById(2)
            if (vipService != null) {
                showFiveItems = false
                if (isExpanded) {
                    // Re-running expand replays every bubble from the origin in the new layout,
                    // since expand sets always animate from zero translation.
                    expandBubbles()
                }
            }
        } else if (!showSixItems && !showFiveItems) {
            // Going back to five items needs no lookup.
            showFiveItems = true
            if (isExpanded) {
                expandBubbles()
            }
        }
    }

    fun isAnimating(): Boolean {
        // Both sets are null until the first expand or collapse, which gives false.
        return (expandSet != null && expandSet!!.isRunning) || 
               (collapseSet != null && collapseSet!!.isRunning)
    }

    // ==================== 点击处理 ====================

    fun onItemClicked(index: Int) {
        // A tap on an index the bubble list doesn't hold is ignored.
        // Texts are filled only when it holds six or more.
        if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getInstance())) {
            val entity = ConfigHelper.getBubbleList().getOrNull(index) ?: return
            handleBubbleItem(entity)
            // Tracked only after a valid entity has been handled, with the bubble type sent as
            // text.
            EventTracker.trackEventMap(
                100019,
                mapOf("type" to entity.bubbleType.toString())
            )
            // Bubble type 6 also records a second event.
            if (entity.bubbleType == 6) {
                EventTracker.trackOriginTypeNow(
                    100124,
                    mapOf("id" to "1", "source" to "2")
                )
            }
        } else {
            // When the app check fails, no entity is read and nothing is posted; a toast is shown
            // instead.
            ToastUtil.showToast()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // Indices run left3, left2, left1 as 0, 1, 2 and right1, right2, right3 as 3, 4, 5, the
        // same entries whose names label those bubbles; tvRight2 maps to index 4, whose name is
        // never shown.
        when (view.getId()) {
            R.id.tv_left1 -> onItemClicked(2)
            R.id.tv_left2 -> onItemClicked(1)
            R.id.tv_left3 -> onItemClicked(0)
            R.id.tv_right3 -> onItemClicked(5)
            R.id.tv_right2 -> onItemClicked(4)
            R.id.tv_right1 -> onItemClicked(3)
        }
        // Reports every click to the Sensors auto-tracker after handling, including ids not
        // matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun handleBubbleItem(entity: BubbleEntity) {
        // A null or empty text falls back to posting the bubble name. Otherwise pattern 0 posts
        // the text as TextItem2 and pattern 1 as TextWrapper3, and any other pattern posts
        // nothing.
        if (entity.text.isNullOrEmpty()) {
            EventBus.getDefault().post(TextItem2(entity.bubbleName))
        } else if (entity.pattern == 0) {
            // The !! holds because the first branch already took the null case.
            EventBus.getDefault().post(TextItem2(entity.text!!))
        } else if (entity.pattern == 1) {
            EventBus.getDefault().post(TextWrapper3(entity.text))
        }

        // Sent whatever the pattern, but only when the name is non-empty.
        if (entity.bubbleName.isNotEmpty()) {
            val params = mapOf("function_name" to entity.bubbleName)
            AnalyticsTracker.showMessageAt("HealthPageBubbleClick", params)
        }
    }

    // ==================== 动画方法 ====================

    private fun startExpandAnimation(
        target: View?,
        sinT: Double,
        offset: Int,
        duration: Int,
        signX: Int,
        signY: Int
    ): AnimatorSet {
        // A bubble left GONE by a finished collapse is shown again before it flies out.
        if (target != null && target.visibility != View.VISIBLE) {
            target.visibility = VISIBLE
        }
        // Taps are blocked while the bubble moves; the end listener turns them back on.
        target?.isClickable = false

        // x uses the sine of the angle and y its cosine, so sinT 0.5 gives dx = signX * offset and
        // dy = 0, a purely sideways move; toInt truncates toward zero.
        val rad = sinT * Math.PI
        val dx = (signX * offset.toDouble() * Math.sin(rad)).toInt()
        val dy = (signY * offset.toDouble() * Math.cos(rad)).toInt()
        val set = AnimatorSet()
        // All five properties run together, from the origin at zero size and transparent to the
        // target point at full size and opacity.
        set.playTogether(
            ObjectAnimator.ofFloat(target, "translationX", 0f, dx.toFloat()),
            ObjectAnimator.ofFloat(target, "translationY", 0f, dy.toFloat()),
            ObjectAnimator.ofFloat(target, "scaleX", 0f, 1f),
            ObjectAnimator.ofFloat(target, "scaleY", 0f, 1f),
            ObjectAnimator.ofFloat(target, "alpha", 0f, 1f)
        )
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                target?.isClickable = true
                // Each set is new per call, and its listener is removed once it has fired.
                set.removeAllListeners()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        set.setDuration(duration.toLong()).start()
        return set
    }

    private fun startCollapseAnimation(
        target: View?,
        sinT: Double,
        offset: Int,
        duration: Int,
        signX: Int,
        signY: Int
    ): AnimatorSet {
        // Unlike expand, nothing makes the bubble clickable again here; that happens only at the
        // end of the next expand.
        target?.isClickable = false
        val rad = sinT * Math.PI
        val dx = (signX * offset.toDouble() * Math.sin(rad)).toInt()
        val dy = (signY * offset.toDouble() * Math.cos(rad)).toInt()
        val set = AnimatorSet()
        // Starts at the point expand computes for the same arguments and ends at the origin,
        // shrunk to 0.001 scale and transparent.
        set.playTogether(
            ObjectAnimator.ofFloat(target, "translationX", dx.toFloat(), 0f),
            ObjectAnimator.ofFloat(target, "translationY", dy.toFloat(), 0f),
            ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.001f),
            ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.001f),
            ObjectAnimator.ofFloat(target, "alpha", 1f, 0f)
        )
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Hiding at the end is undone by the visibility check in the next expand.
                target?.visibility = GONE
                set.removeAllListeners()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        set.setDuration(duration.toLong()).start()
        return set
    }

    private fun createPulseAnimator(target: View?): ObjectAnimator {
        // ObjectAnimator finds the setter by capitalised name, so "ScaleX" reaches setScaleX. The
        // keyframes grow to 1.1x by 40% of the cycle, hold until 60% and return to 1x.
        val scaleX = PropertyValuesHolder.ofKeyframe(
            "ScaleX",
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.4f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(1f, 1f)
        )
        val scaleY = PropertyValuesHolder.ofKeyframe(
            "ScaleY",
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.4f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(1f, 1f)
        )
        val anim = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY)
        anim.setDuration(1500)
        anim.setRepeatCount(ValueAnimator.INFINITE)
        // With INFINITE repeat and REVERSE mode, each 1500 ms cycle plays forward then backward
        // until cancelled.
        anim.setRepeatMode(ValueAnimator.REVERSE)
        return anim
    }

    private fun cancelAnimations() {
        // Cancels only the pulse animators; the expand and collapse sets are left alone.
        if (tvLeft1Animator != null) tvLeft1Animator!!.cancel()
        if (tvLeft2Animator != null) tvLeft2Animator!!.cancel()
        if (tvLeft3Animator != null) tvLeft3Animator!!.cancel()
        if (tvRight3Animator != null) tvRight3Animator!!.cancel()
        if (tvRight2Animator != null) tvRight2Animator!!.cancel()
        if (tvRight1Animator != null) tvRight1Animator!!.cancel()
        if (topLeftAnimator != null) topLeftAnimator!!.cancel()
        if (topRightAnimator != null) topRightAnimator!!.cancel()
        if (topRightEdgeAnimator != null) topRightEdgeAnimator!!.cancel()
        if (bottomLeftAnimator != null) bottomLeftAnimator!!.cancel()
        if (bottomLeftEdgeAnimator != null) bottomLeftEdgeAnimator!!.cancel()
        if (bottomRightAnimator != null) bottomRightAnimator!!.cancel()
    }

    // ==================== 事件 & 生命周期 ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConfigEvent(event: ReservedHolder) {
        // Runs on the main thread per @Subscribe. It relabels the bubbles only when the list has
        // at least six entries and otherwise keeps the old labels.
        val bubbles = ConfigHelper.getBubbleList()
        if (bubbles.size > 5) {
            setBubbleTexts(
                bubbles[0].bubbleName,
                bubbles[1].bubbleName,
                bubbles[2].bubbleName,
                bubbles[3].bubbleName,
                bubbles[5].bubbleName
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and unregistering on detach limits the subscription to the attached
        // period; EventBus rejects a second registration of the same object, so the two calls must
        // stay paired.
        EventBus.getDefault().register(this)
        // Labels are also filled at attach, so the view shows the current list without waiting for
        // an event.
        val bubbles = ConfigHelper.getBubbleList()
        if (bubbles.size > 5) {
            setBubbleTexts(
                bubbles[0].bubbleName,
                bubbles[1].bubbleName,
                bubbles[2].bubbleName,
                bubbles[3].bubbleName,
                bubbles[5].bubbleName
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        // Stops the endlessly repeating pulses, which would otherwise keep running after the view
        // leaves the window.
        cancelAnimations()
    }

    companion object
}
